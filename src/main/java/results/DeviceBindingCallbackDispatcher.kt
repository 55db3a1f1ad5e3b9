/*
 * Handles the scan result by checking the result intent, reading the scanned DeviceData and
 * writing its number into the activity's input field.
 */
package results

import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.DeviceData
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

/**
 * Activity results of the device screens; [kind] picks the screen. Kind 16: ReplaceDeviceActivity's
 * QR scan (ScanQrCodeActivity returns 9527 with the scanned DeviceData as "SCAN_RESULT"), whose
 * number is put into the code field.
 */
class DeviceBindingCallbackDispatcher(val kind: Int, val target: Any) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data ?: return
        // A cancelled scan or any other result code leaves the field untouched.
        if (result.resultCode != 9527 || !data.hasExtra("SCAN_RESULT")) return
        // The extra must be a DeviceData and target a ReplaceDeviceActivity; otherwise the casts
        // throw.
        val device = data.getParcelableExtra<Parcelable>("SCAN_RESULT") as DeviceData
        val activity = target as ReplaceDeviceActivity
        activity.binding.inputField.setText(device.number)
    }
}
