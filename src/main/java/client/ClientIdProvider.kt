/*
 * Creates the id lazily and persists it, so every later call, including after a restart, returns
 * the stored value.
 */
package client

import app.dispatch2.SettingPreference
import java.util.UUID

/**
 * The MQTT client id of this installation: made once ("app-" and a random UUID) and kept in the
 * app's preferences, so the broker finds the same persistent session (cleanSession false) again.
 */
object ClientIdProvider {
    private var storedId by SettingPreference("", "MQTT", "client_id")

    @JvmStatic
    fun getClientId(): String {
        // The preference's default "" counts as no id yet. The UUID's dashes are removed, leaving
        // "app-" followed by 32 hex digits.
        if (storedId.isEmpty()) {
            storedId = "app-" + UUID.randomUUID().toString().replace("-", "")
        }
        return storedId
    }
}
