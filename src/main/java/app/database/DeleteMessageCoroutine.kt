/*
 * Builds the action from the constructor values, runs it as an async child on Dispatchers.IO and
 * suspends until it finishes.
 */
package app.database

import info.mqtt.android.service.room.MqMessageDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Runs [DeleteMessageAction] on the IO dispatcher and stores its outcome in [result].
 */
class DeleteMessageCoroutine(
    private val result: Ref.BooleanRef,
    private val database: MqMessageDatabase,
    private val topic: String,
    private val clientHandle: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val action = DeleteMessageAction(
            database = database,
            topic = topic,
            clientHandle = clientHandle
        )

        val deleted = coroutineScope.async(Dispatchers.IO) {
            action.invoke()
        }.await()

        // Reached only if the delete did not throw; otherwise await rethrows and result keeps its
        // earlier value.
        result.element = deleted
    }
}
