package app.repository

import kotlinx.coroutines.CoroutineScope
import app.settings.BatterySettings

/** Loads the notification language (for [languageCode] if given) and stores it in the settings. */
internal fun notificationLanguageLambda(
    languageCode: String?,
    owner: ChargingNotificationSync,
): suspend CoroutineScope.() -> Any = {
    if (languageCode != null) {
        // With a language code, the fetched result must be non-null, and the lambda yields Unit.
        val langResult = owner.fetchNotificationLanguage(languageCode)!!
        BatterySettings.notificationLanguage = langResult.language
        Unit
    } else {
        // Without a code, the default is fetched and the response itself is returned.
        val response = owner.settingService.getNotificationLanguage()
        BatterySettings.notificationLanguage = response.language
        response
    }
}
