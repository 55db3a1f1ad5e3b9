/*
 * Takes the delete statement from the DAO and binds topic and clientHandle as parameters 1 and 2.
 * It then executes the statement between roomDatabase.c() and k().
 */
package app.database

import info.mqtt.android.service.room.MqMessageDatabase
import info.mqtt.android.service.room.MqMessageDatabase_Impl
import m3.i0_2
import m3.z_2

/**
 * Runs the delete statement of the message DAO in a transaction and tells whether exactly one row
 * was removed.
 */
class DeleteMessageAction(
    private val database: MqMessageDatabase,
    private val topic: String,
    private val clientHandle: String
) {

    suspend operator fun invoke(): Boolean {
        val dao = database.r()
        val roomDatabase: z_2 = dao.s as MqMessageDatabase_Impl
        roomDatabase.b()
        val deleteStatement: i0_2 = dao.x as c_2
        val statement = deleteStatement.a()
        statement.bindString(1, topic)
        statement.bindString(2, clientHandle)
        val updated = try {
            roomDatabase.c()
            try {
                val count = statement.executeUpdateDelete()
                // p() runs only if the delete did not throw; k() and the release through d() run
                // in both cases.
                roomDatabase.p()
                count
            } finally {
                roomDatabase.k()
            }
        } finally {
            deleteStatement.d(statement)
        }
        // Zero removed rows and several removed rows both give false.
        return updated == 1
    }
}
