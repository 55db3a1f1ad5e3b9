/*
 * Inserts one MqttMessage as a suspending action that ignores its scope argument. It takes the DAO
 * from database.r() and casts the DAO's database to MqMessageDatabase_Impl; db.k() sits in a
 * finally block, so it runs even if the insert fails.
 */
package app.database

import app.message.MqttMessage
import app.injection.c0_2
import info.mqtt.android.service.room.MqMessageDatabase
import info.mqtt.android.service.room.MqMessageDatabase_Impl
import m3.z_2

class InsertMessageAction(
    val database: MqMessageDatabase,
    val message: MqttMessage
) : suspend (c0_2) -> Unit {
    override suspend fun invoke(scope: c0_2) {
        val dao: MessageDao = database.r()
        val db: z_2 = dao.database as MqMessageDatabase_Impl
        db.b()
        // the message is inserted inside its own transaction
        db.c()
        try {
            (dao.insertionAdapter as MessageInsertAdapter).h(message)
            db.p()
        } finally {
            db.k()
        }
    }
}
