/*
 * Reacts to values the detail screen observes, and the action code chosen at construction decides
 * how the untyped value is cast and used. Codes 0 and 1 follow a DetailUiState: the activity's
 * progress popup shows while loading and is dismissed afterwards. On failure, 0 shows a network or
 * fetch message, and on success, 1 closes the screen. Code 2 sets the title from a Bike, 3 fills
 * the adapter and 4 draws the route. Code 5 takes the chart fragment out of the full-map
 * container, and every other code puts it in.
 */
package app.cycling.detail

import android.view.View
import app.core.isNetworkError
import app.misc.DialogFactory
import app.model.ActivityItem
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.google.android.gms.maps.model.LatLng
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class ActivityDetailObserver(
    val activity: ActivityDetailActivity,
    val action: Int
) : (Any?) -> Unit {
    /**
     * Needed for the casts to List in codes 3 and 4, where the element type isn't checked, so a
     * list of other elements passes here unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        when (action) {
            0 -> {
                // A value of another type, or null, throws ClassCastException here, because the
                // cast is to a non-null type.
                data as DetailUiState<*>
                when (data) {
                    is LoadingState<*> -> {
                        // The isShowing check keeps a repeated loading state from showing the
                        // popup a second time.
                        if (!activity.progressDialog.isShowing) {
                            activity.progressDialog.show(activity.binding.root)
                        }
                    }
                    is SuccessState<*> -> {
                        if (activity.progressDialog.isShowing)
                            activity.progressDialog.dismiss()
                    }
                    is ErrorState<*> -> {
                        if (activity.progressDialog.isShowing)
                            activity.progressDialog.dismiss()
                        // An error with no exception only dismisses the popup and shows no dialog.
                        data.exception?.let {
                            val message = if (it.isNetworkError) {
                                R.string.no_network_content
                            } else {
                                R.string.fetch_record_failed
                            }
                            DialogFactory.createSimpleDialog(
                                title = activity.getString(R.string.dialog_failure_title),
                                message = activity.getString(message),
                                positiveBtnTxt = activity.getString(R.string.dialog_ok)
                            ).show(activity.supportFragmentManager, "ERROR")
                        }
                    }
                }
            }
            1 -> {
                data as DetailUiState<*>
                when (data) {
                    is LoadingState<*> -> {
                        if (!activity.progressDialog.isShowing) {
                            activity.progressDialog.show(activity.binding.root)
                        }
                    }
                    is SuccessState<*> -> {
                        if (activity.progressDialog.isShowing)
                            activity.progressDialog.dismiss()
                        // The screen closes only after the operation succeeds; on failure it stays
                        // open and shows the action_again message.
                        activity.finish()
                    }
                    is ErrorState<*> -> {
                        if (activity.progressDialog.isShowing)
                            activity.progressDialog.dismiss()
                        DialogFactory.createSimpleDialog(
                            title = activity.getString(R.string.dialog_failure_title),
                            message = activity.getString(R.string.action_again),
                            positiveBtnTxt = activity.getString(R.string.dialog_ok)
                        ).show(activity.supportFragmentManager, "ERROR")
                    }
                }
            }
            2 -> {
                data as Bike
                // indexOf must be above 0, so "SEU" has to appear after the serial's first
                // character. "ABSEU1" gives 2 and the first label. "SEU123" gives 0, and a missing
                // serial or iot gives -1, and both of these pick the second label.
                activity.binding.titleView.titleText.text =
                    activity.getString(
                        R.string.activity_title,
                        data.name,
                        if ((data.iot?.iotSerialNumber?.indexOf("SEU") ?: -1) > 0) "UNIMOKE" else "EM-05 PRO"
                    )
            }
            3 -> {
                data as List<ActivityItem>
                activity.adapter.differ.submitList(data)
            }
            4 -> {
                data as List<LatLng>
                activity.drawRoute(data)
            }
            5 -> {
                data as Unit
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.remove(activity.chartFragment)
                // commit() disallows state loss, so committing after the state is saved throws.
                transaction.commit()
                activity.binding.appBar.visibility = View.VISIBLE
            }
            else -> {
                // This must not run twice without code 5 in between, because adding a fragment
                // that is already added throws IllegalStateException.
                data as Unit
                activity.binding.fullMapContainer.visibility = View.VISIBLE
                activity.binding.appBar.visibility = View.GONE

                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.full_map_container, activity.chartFragment)
                transaction.show(activity.chartFragment)
                transaction.commit()
            }
        }
    }
}
