/*
 * Runnable whose caseId picks one UI task, applied to target with payload. Case 0 puts a String
 * into the bind screen's input. Case 1 fills the replace screen's field with a DeviceData number.
 * Case 7 releases a Surface and then its SurfaceTexture. Other ids do nothing, and a wrongly typed
 * target or payload throws ClassCastException.
 */
package ui

import android.graphics.SurfaceTexture
import android.view.Surface
import app.model.DeviceData
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity

class MultiTaskRunnable(val caseId: Int, val target: Any?, val payload: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 2-6, 8-17 and else (library copies) moved to MultiTaskRunnableLibraryBranches.kt.
        when (caseId) {
            0 -> (target as BindDeviceActivity).binding.inputText.setText(payload as String)
            1 -> (target as ReplaceDeviceActivity).binding.inputField.setText((payload as DeviceData).number)
            7 -> {
                (target as Surface).release()
                (payload as SurfaceTexture).release()
            }
        }
    }
}
