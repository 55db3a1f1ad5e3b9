/*
 * A function object that takes one value and, depending on the branch number fixed at
 * construction, casts it to a different type and updates the given IoTLocationActivity. Branch 0
 * reflects a BikeSetting in two switches, a row and an icon, and branch 1 shows or dismisses the
 * activity's lazily created loading view. Branch 2 posts a BooleanActionRunnable to the main
 * looper, branch 3 sets the title, and branch 4 and every other number add or remove the map
 * fragment. All state it touches belongs to the activity.
 */
package app.iot

import actions.BooleanActionRunnable
import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatch.DispatchRunnable
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity

class IoTLocationCallback(private val activity: IoTLocationActivity,
                          private val branch:Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(branch) {
            0->{
            val item = (p1 as BikeSetting?)
            // A null setting, or a null anywhere in the defense chain, counts as false. For
            // example, a null item leaves both switches off, the row visible and the closed icon
            // shown.
            val checked = item?.defense?.tracking?:false
            val notifyChecked = item?.defense?.notifyMoving?:false
            activity.binding.firstSwitch.isChecked = checked
            activity.binding.secondSwitch.isChecked = notifyChecked
            if (checked)
                // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
                activity.binding.firstRow.visibility = View.INVISIBLE
            else{
                activity.binding.firstRow.visibility = View.VISIBLE
            }
            if(notifyChecked)
                activity.binding.backIcon.setImageResource(R.drawable.icon_moving_detection_open)
            else
                activity.binding.backIcon.setImageResource(R.drawable.icon_moving_detection_close)
        }
            1->{
            val item = (p1 as DetailUiState<*>)
            when (item) {
                is LoadingState<*> -> {
                    // The isShowing check keeps repeated LoadingState values from calling show on
                    // a view that is already showing.
                    if (!activity.lazyDelegate.value.isShowing)
                        activity.lazyDelegate.value.show(activity.binding.root)
                }
                is SuccessState<*> -> {
                    activity.lazyDelegate.value.dismiss()
                }
                is ErrorState<*> -> {
                    activity.lazyDelegate.value.dismiss()
                    // An ErrorState without an exception only dismisses the loading view.
                    item.exception?.let {
                        it.printStackTrace()
                        // Posting to the main looper runs the runnable after this invoke returns,
                        // not inside it.
                        Handler(Looper.getMainLooper()).post(DispatchRunnable(26, it, activity
                        ))

                    }
                }
            }
        }
            2->{
            val item = (p1 as Boolean)
            Handler(Looper.getMainLooper()).post(BooleanActionRunnable(activity, item, 1))
        }
            3->{
            val item = (p1 as String?)
            activity.binding.run {
                // A null item is assigned as it is.
                settingsTitle = item
            }
        }
            4->{
            // The cast only requires the caller to pass Unit, and the value itself is not read.
            val item = (p1 as Unit)
            activity.binding.containerLayout.visibility = View.VISIBLE
            activity.supportFragmentManager.beginTransaction().let {
                it.add(R.id.full_map_container, activity.mapFragment.value, null)
                it.show(activity.mapFragment.value)
                // commit schedules the transaction rather than running it at once, so the app bar
                // may be hidden before the map appears.
                it.commit()
            }
            activity.binding.appBar.visibility = View.GONE
        }
            else->{
            // Any branch other than 0 to 4 lands here and reverses branch 4, except that
            // containerLayout keeps whatever visibility it had.
            val item = (p1 as Unit)
            activity.binding.appBar.visibility = View.VISIBLE
            activity.supportFragmentManager.beginTransaction().let {
                it.remove(activity.mapFragment.value)
                it.commit()
            }

        }
        }
    }
}
