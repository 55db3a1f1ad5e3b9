/*
 * Wipes account-scoped SharedPreferences files by group name, using the application context held
 * by ContextResources.
 */
package device

import android.content.Context
import app.misc.ContextResources

/**
 * The signed-in account's device state kept in preferences. After log-out or account deletion
 * [reset] clears the bike, ride-status and settings preference groups, so the next account starts
 * from the defaults; the device-level groups (push token, cipher key) are kept.
 */
object DeviceType {
    private val accountGroups = listOf("BIKE", "RIDE_STATUS", "SETTING")

    fun reset() {
        val context = ContextResources.mInstance.context
        // commit() writes synchronously, so each group is already cleared on disk when reset
        // returns, before the next account reads it.
        accountGroups.forEach { group ->
            context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().clear().commit()
        }
    }
}
