/*
 * Turns a numeric action code and an untyped argument into screen behaviour. Code 0 opens the
 * rename dialog, 1 swaps the adapter's rows, and 2 to 4 open the bind list, diagnosis report and
 * bike info. Any other code sends a new name to the view model.
 */
package mybike

import android.content.Intent
import com.litzmo.smartz.R
import app.misc.DialogFactory.createEditDialog
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.bikeinfo.BikeInfoActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.diagnosis.DiagnosisReportActivity
import tw.com.prinevia.bikonnect2.ui.bind.BindListActivity

class MyBikeActionCallback(val activity: MyBikeActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                // The argument is cast to the type each code expects, so a mismatched argument
                // throws ClassCastException.
                val default = p1 as String
                // The dialog's callback uses code 5, which falls to the else branch, so a
                // confirmed name is passed on to bindBike.
                createEditDialog(
                    activity,
                    activity.getString(R.string.dialog_bike_name_title),
                    default,
                    activity.getString(R.string.default_bike_name),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    MyBikeActionCallback(activity, 5)
                ).show()
            }
            1 -> {
                val newItems = p1 as List<Any>

                // Both items and the differ's list are replaced; the adapter counts and binds from
                // the differ.
                activity.adapter.apply {
                    items = newItems
                    differ.submitList(newItems)
                }
            }
            2 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        BindListActivity::class.java
                    )
                )
            }
            3 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        DiagnosisReportActivity::class.java
                    )
                )
            }
            4 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        BikeInfoActivity::class.java
                    )
                )
            }
            else -> {
                // bike name modified
                val name = p1 as String
                // An empty name is ignored, and the bike keeps its name.
                if (name.isNotEmpty()) {
                    activity.viewModel.bindBike(name)
                }
            }
        }
    }
}
