/*
 * One DialogInterface.OnClickListener class serves many dialogs: switchId picks the action, and
 * target is cast to the screen or object that action needs. Several kinds just close an activity.
 * Others open location or Bluetooth settings, restart into the fill-information screen, return a
 * replaced device's input, post a password-changed event, log out, or save a cycling record. The
 * button index passed to onClick is ignored, so every button of a dialog runs the same action.
 */
package app.bike.dispatch

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import base.BaseActivity
import com.facebook.login.LoginManager
import model.PasswordChangedState
import app.passwordreset.ForgotPasswordChangeFragment
import app.bike.scan.SearchBikeFragment
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

/**
 * switchId and the runtime type of target must agree with a branch in onClick, or the cast there
 * throws ClassCastException.
 */
class DialogClickHandler(
    private val switchId: Int,
    private val target: Any
) : DialogInterface.OnClickListener {

    /** The GPS request dialog's button on the ride tab (kind 0). */
    constructor(fragment: RidePageFragment) : this(0, fragment)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val self = this
        when (switchId) {
            0 -> ((self.target) as RidePageFragment).startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            1 -> ((self.target) as IotVersionActivity).finish()
            2 -> ((self.target) as IoTLocationActivity).finish()
            3 -> ((self.target) as WelteTorActivity).finish()
            // A fragment has no finish, so its host activity is closed instead; requireActivity
            // throws if the fragment is detached.
            4 -> ((self.target) as LauncherFragment).requireActivity().finish()
            5 -> ((self.target) as ForgotPasswordChangeFragment).viewModel.successEvent.postValue(PasswordChangedState)
            // Only resets the activity's dialogShown flag; the dialog itself is not touched.
            6 -> ((self.target) as BaseActivity).dialogShown = false
            7 -> {
                val ctx = (self.target) as CreateAccountActivity
                val intent = Intent(ctx, FillInformationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
            8 -> ((self.target) as ConfirmBikeActivity).finish()
            9 -> ((self.target) as SearchBikeFragment).startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                9210
            )
            10 -> ((self.target) as DiagnosisReportActivity).finish()
            // Kind 11 (the Facebook SDK's device-login dialog) stands in DialogClickHandlerLibraryBranches.kt.
            12 -> {
                val act = self.target as ReplaceDeviceActivity
                // The text typed into the input field is returned to the caller under BIND_RESULT,
                // with result code 9527.
                val resultIntent = Intent().putExtra(
                    "BIND_RESULT",
                    act.binding.inputField.editableText.toString()
                )
                act.setResult(9527, resultIntent)
                act.finish()
            }
            13 -> {
                val ls = self.target as LoginManager
                // Facebook's log-out: clears the current access token, authentication token and
                // profile, and turns express login off.
                ls.logOut()
            }
            else -> {
                // Every kind not matched above, 11 included, lands here and requires an
                // ActivityDetailActivity target.
                val detail = self.target as ActivityDetailActivity
                detail.viewModel.saveCyclingRecord()
            }
        }
    }
}
