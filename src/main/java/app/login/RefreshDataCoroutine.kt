/*
 * A suspending extension that asks the bike repository to refresh the bikes.
 */
package app.login

suspend fun LoginViewModel.refreshData() {
    bikeRepository.refreshBikes()
}
