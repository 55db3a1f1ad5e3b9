/*
 * Bridges a string-valued task to a suspended coroutine: a failed task resumes it with the task's
 * exception, and a successful one with the result.
 */
package app.misc

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuation(val continuation: Continuation<String>) : OnCompleteListener<String> {
    // 处理来自 FirebaseMessaging 的 Task
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            // 获取失败时
            val e = task.exception
            continuation.resumeWithException(e!!)
            return
        }

        // 获取成功时
        val newToken = task.result
        continuation.resume(newToken)
    }

}
