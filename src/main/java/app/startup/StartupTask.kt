/*
 * Returns the app to a signed-out start. It sets uiState to loading, drops any BLE link, signs out
 * of Google, logs the account out, starts the MQTT connection, wipes the cache and files folders
 * and resets DeviceType, then reports success. Any exception in these steps becomes ErrorState.
 */
package app.startup

import app.misc.CallbackListener
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import device.DeviceType
import kotlinx.coroutines.CoroutineScope

class StartupTask(
	private val __viewModel: SettingViewModel
) {
	suspend fun invoke(coroutineScope: CoroutineScope) {
		val __database = __viewModel.database
		
		try {
			__viewModel.uiState.value = LoadingState()
			
			// disconnect all BLE devices
			if (__viewModel.bluetoothModel.connecting.value == true) {
				__viewModel.bluetoothModel.disconnectHmi()
			}
			if (__viewModel.bluetoothModel.connected.value == true) {
				__viewModel.bluetoothModel.disconnectIot()
			}
			
			// sign-out account
			__viewModel.googleSignInManager.dataSource.signOut().addOnCompleteListener(CallbackListener {})
			// The account is only logged out here, not deleted.
			__viewModel.authenticationRepository.authenticationService.logout()
			
			// connect MQTT
			__viewModel.connectMqtt()
			
			// clear stored data
			__viewModel.deleteRecursively(__viewModel.context.cacheDir)
			__viewModel.deleteRecursively(__viewModel.context.filesDir)
			
			DeviceType.reset()
			
			__viewModel.uiState.value = SuccessState()
		} catch (e : Exception) {
			e.printStackTrace()
			__viewModel.uiState.value = ErrorState(exception = e)
		} finally {
			// Runs after both success and ErrorState.
			__database.runAsync()
		}
	}
}
