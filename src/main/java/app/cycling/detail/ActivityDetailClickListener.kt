/*
 * Turns a click into one of three actions, picked by the code given at construction. Code 0 goes
 * back through the activity's back handling. Code 1 shows a notice dialog whose yes button is
 * wired to DialogClickHandler with code 14. Any other code opens ActivityDetailChartActivity with
 * the activity's record under the "RECORD" extra.
 */
package app.cycling.detail

import android.content.Intent
import android.view.View
import app.bike.dispatch.DialogClickHandler
import app.misc.DialogFactory
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity

class ActivityDetailClickListener(
    val activity: ActivityDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                DialogFactory.createDialog(
                    title = activity.getString(R.string.notice),
                    message = activity.getString(R.string.activity_delete_message),
                    positiveBtnTxt = activity.getString(R.string.yes),
                    positiveClickLis = DialogClickHandler(14, activity),
                    negativeBtnTxt = activity.getString(R.string.no)
                ).show(activity.supportFragmentManager, "REQUEST")
            }
            else -> {
                // Codes such as 2 or -1 all land here, because the when has no other branch.
                Intent(activity.applicationContext, ActivityDetailChartActivity::class.java)
                    .putExtra("RECORD", activity.record)
                    .also {
                        activity.startActivity(it)
                    }
            }
        }
    }
}
