/*
 * A suspending extension that asks the setting repository to sync charging.
 */
package app.login

suspend fun LoginViewModel.fetchProfile() {
    settingRepository.syncCharging()
}
