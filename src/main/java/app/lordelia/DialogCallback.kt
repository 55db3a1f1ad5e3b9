/*
 * Both dialogs share one listener. The kind and the pressed button are ignored and the activity
 * always finishes, so the dialog closes along with the screen.
 */
package app.lordelia

import android.content.DialogInterface
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity

/**
 * OK on the e-bike computer version screen's dialogs: kind 0 after an error, 1 when the computer
 * is offline. Both leave the screen, since there is no version to show.
 */
class DialogCallback(
    private val activity: EBikeComputerVersionActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
