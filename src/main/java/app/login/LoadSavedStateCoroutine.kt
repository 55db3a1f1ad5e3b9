package app.login

import app.injection.IoDispatcher
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.loadSavedState() {
    settingRepository.let { repository ->
        withContext(IoDispatcher.dispatcher) {
            repository.syncPushNotificationLanguage()
        }
    }
}
