/*
 * Runs one of two launcher actions on the given LauncherFragment, chosen by type: 0 checks the
 * app's battery optimization exemption, and any other value shows a no-network error dialog.
 * Without the exemption it asks the system for one; with it, the annotated methods on the helper's
 * receiver are invoked with the ENABLE state.
 */
package app.launcher

import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import app.launcher2.AnnotatedMethodInvoker as BatteryOptimizationHelper
import app.launcher2.ConnectionStepper as BatteryOptimizationState
import com.litzmo.smartz.R
import app.misc.DialogFactory
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment

class LauncherTask(
  private val fragment: LauncherFragment,
  private val type: Int,
) : Runnable {
  override fun run() {
    fragment.run {
      when (type) {
        0 -> {
          val batteryOptimizationHelper = locationManager
          val host = batteryOptimizationHelper.hostHelper
          val powerManager = host.getContext().getSystemService("power") as PowerManager
          if (!powerManager.isIgnoringBatteryOptimizations(host.getContext().packageName)) {
            // Ask the user to exempt the app from battery optimizations
            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            // The host fragment starts the intent, so the result comes back to its
            // onActivityResult with request code 9566.
            intent.data = Uri.parse("package:" + host.getContext().packageName)
            (host.data as androidx.fragment.app.Fragment).startActivityForResult(intent, 9566)
          } else {
            BatteryOptimizationHelper.invokeAnnotatedMethods(batteryOptimizationHelper.receiver,
                                                  BatteryOptimizationState.ENABLE)
          }
        }
        else -> {
          // The OK listener is empty, and the dialog goes into the fragment's child fragment
          // manager under the tag ERROR.
          DialogFactory.createDialog(
            getString(R.string.dialog_error_title),
            getString(R.string.no_network_content),
            getString(R.string.dialog_ok), { _, _ -> }).show(childFragmentManager, "ERROR")
        }
      }
    }
  }
}
