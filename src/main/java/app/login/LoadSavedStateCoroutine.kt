/*
 * Fetches the notification language for the default locale's string form, such as en_US, on the IO
 * dispatcher.
 */
package app.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.loadSavedState() {
    settingRepository.let { repository ->
        withContext(Dispatchers.IO) {
            repository.fetchNotificationLanguage(java.util.Locale.getDefault().toString())
        }
    }
}
