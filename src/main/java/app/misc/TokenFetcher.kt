package app.misc

import app.settings.FcmSettings
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches the Firebase Cloud Messaging push token.
 *
 * @return The push token.
 */
object TokenFetcher {
    suspend fun fetchToken(): String {
        // 本地没有保存的 token 时，异步请求 token 并挂起协程等待结果

        var token = FcmSettings.instanceId.getValue(FcmSettings.instance, FcmSettings.properties[0]) as String
        // A stored non-empty token is returned with no request. A fetched token is not written
        // back to FcmSettings here.
        if (token.isEmpty()) {
            var firebase = FirebaseMessaging.getInstance()
            return suspendCoroutine { continuation ->
                firebase.token.addOnCompleteListener(TaskContinuation(continuation))
            }
        }
        return token
    }
}
