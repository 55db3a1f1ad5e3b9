/*
 * Receives activity results for BindDeviceActivity and hands the data to a runnable posted on the
 * main looper. A type of 0 handles scan results; any other type handles bind results. Both
 * branches need non-null data, result code 9527 and their own extra, or nothing happens.
 */
package ui

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dispatch2.SwitchRunnable
import app.model.DeviceData
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity

class ActivityResultHandler(
    val activity: BindDeviceActivity,
    val type: Int
) : ActivityResultCallback<ActivityResult> {

    @Override
    override fun onActivityResult(result: ActivityResult) {
        when(type) {
            0 -> { // Scan result
                if (result.data != null && result.resultCode == 9527) {
                    if (result.data!!.hasExtra("SCAN_RESULT")) {
                        val deviceData: DeviceData = result.data!!
                            .getParcelableExtra<Parcelable>("SCAN_RESULT") as DeviceData
                        // Posting to the main looper's Handler means the runnable runs later on
                        // the main thread, not inside this callback.
                        Handler(Looper.getMainLooper()).post(SwitchRunnable(kind = 29, target = this.activity, payload = deviceData))
                    }
                }
            }

            else -> { // Bind device result
                if (result.data != null && result.resultCode == 9527) {
                    if (result.data!!.hasExtra("BIND_RESULT")) {
                        val name: String? = result.data!!.getStringExtra("BIND_RESULT")
                        Handler(Looper.getMainLooper()).post(MultiTaskRunnable(0, this.activity, payload = name))
                    }
                }
            }
        }
    }
}
