/*
 * Handles the replace-device screen's buttons by action code. Code 0 opens the QR scanner for the
 * device's scan type and asks it to return the code through the result launcher. Code 1 clears the
 * input. Any other code stores the typed number on the device data and starts the binding
 * coroutine.
 */
package ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

class ReplaceDeviceClickListener(val activity: ReplaceDeviceActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val it = activity
        when (action) {
            0 -> {
                val intent = Intent(it, ScanQrCodeActivity::class.java).apply {
                    putExtra("SCAN_TYPE", it.deviceData.type.scanType())
                    putExtra("IS_RETURN_CODE", true)
                }

                it.resultLauncher.launch(intent)
            }
            1 -> {
                it.binding.inputField.setText("")
            }
            else -> {
                val viewModel = it.viewModel
                val deviceData = it.deviceData
                // The number is written before launch so that ConnectMqttCoroutine validates and
                // binds the text as typed.
                deviceData.number = it.binding.inputField.editableText.toString()

                // Runs off the main thread and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ConnectMqttCoroutine(viewModel, deviceData).invoke()
                }
            }
        }
    }
}
