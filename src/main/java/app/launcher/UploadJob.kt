package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until syncMqttInfo() returns; any exception reaches the caller.
 */
class UploadJob(
    private val owner: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.mqttInfoRepository.syncMqttInfo()
    }
}
