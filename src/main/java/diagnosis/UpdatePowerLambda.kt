/*
 * Fetches and saves the default bike update. When the checker reports the first open of the day
 * for the reported power, it fires the full-power notification with the bike's name, or an empty
 * string if there is none. Any exception is printed and swallowed.
 */
package diagnosis

internal class UpdatePowerLambda(
    private val viewModel: DiagnosisViewModel
) {
    suspend fun invoke() {
        try {
            val result = viewModel.bikeRepository.bikeService.getDefaultBikeUpdate()
            viewModel.bikeRepository.saveUpdateResult(result)
            val power = result.power.toInt()

            if (viewModel.notificationChecker.isDailyFirstOpen(power)) {
                viewModel.notificationManager.onFullPowerNotification?.invoke(
                    viewModel.bike.value?.name.orEmpty()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Posted from the finally block, so diagnosing receives false whether the update
            // succeeds or throws.
            viewModel._diagnosing.postValue(false)
        }
    }
}
