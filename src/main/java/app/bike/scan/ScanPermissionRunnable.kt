/*
 * Shows a long toast saying the camera is needed, then finishes the QR scan screen.
 */
package app.bike.scan

import android.widget.Toast
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity

/**
 * Run on the QR screen's UI thread when the camera permission was refused (kind 2): the user is
 * told the camera is needed and the screen closes, since it can do nothing without it.
 */
class ScanPermissionRunnable(private val activity: ScanQrCodeActivity, val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.camera_permission_required, Toast.LENGTH_LONG).show()
        // The toast is shown before finish so the user sees why the screen closed.
        activity.finish()
    }
}
