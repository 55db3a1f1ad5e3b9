package app.register

import androidx.lifecycle.Observer
import com.litzmo.smartz.R
import app.bike.dispatch.DialogClickHandler
import app.misc.DialogFactory
import model.ScanStateDone
import model.ScanStateNext
import model.ScanStateParcel
import tw.com.prinevia.bikonnect2.ui.register.CreateAccountActivity

/**
 * CreateAccountObserver is an observer used by CreateAccountActivity
 * It updates the views of the activity according to the observed values
 * Also work with constructor parameter called *index*:
 *
 * - 0: Moves to the next page or shows the success dialog
 * - Else: Shows the pager page given by the observed value
 */
class CreateAccountObserver(private val activity: CreateAccountActivity,
                            private val index: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        return when (index) {
            0 -> {
                // The observed value must be a ScanStateParcel, or the cast throws
                // ClassCastException. ScanStateNext smooth-scrolls the pager to page 1.
                return when (t as ScanStateParcel){
                    is ScanStateNext -> {
                        activity.binding.pager.setCurrentItem(1, true)
                    }
                    is ScanStateDone -> {
                        // The OK click goes to a DialogClickHandler built with index 7 and the
                        // activity. The SUCCESS tag names the dialog in the fragment manager.
                        DialogFactory.createDialog(activity.getString(R.string.success),
                                activity.getString(R.string.dialog_register_success_content),
                                activity.getString(R.string.dialog_ok),
                                DialogClickHandler(7, activity)
                        ).show(activity.supportFragmentManager, "SUCCESS")
                    }
                }
            }
            else -> {
                // Only FIRST_PAGE and SECOND_PAGE are handled, so any other value posted here
                // throws.
                return when (t as ErrorFieldPage) {
                    ErrorFields.FIRST_PAGE -> activity.binding.pager.setCurrentItem(0)
                    ErrorFields.SECOND_PAGE -> activity.binding.pager.setCurrentItem(1)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
