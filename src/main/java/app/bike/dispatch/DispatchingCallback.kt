package app.bike.dispatch

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.MarkerIconFactory
import app.misc.ContextResources
import app.misc.DialogFactory
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.settings.RideStatusSettings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Stand-in for a merged callback class chosen by kind; the branches the ride and record screens
 * use are written (the kinds other screens pass, 10 and 16 to 18, are not).
 *
 * Kind 21: the ride chart's route, drawn on the map given as [popup] (line, start and end marks,
 * camera on the whole route).
 *
 * Any other kind, and the two-argument form, observes a load state (DetailUiState) with the
 * loading popup given as [popup]: the ride screens' upload (two-argument on RideActivity, kind 14
 * on NormalRideActivity), the ride tab's bike update (two-argument on RidePageFragment) and the
 * chart's load (kind 20). Loading shows the popup; any result dismisses it. A finished upload
 * unbinds and stops the ride service and returns to the home pager's activity tab; a failure says
 * so in a dialog.
 */
class DispatchingCallback(val kind: Int, val popup: Any?, val target: Any?) : (Any?) -> Unit {
    constructor(popup: Any?, target: Any?) : this(-1, popup, target)

    override fun invoke(state: Any?) {
        if (kind == 21) {
            @Suppress("UNCHECKED_CAST")
            drawRoute(popup as GoogleMap, state as List<LatLng>)
            return
        }
        val loading = popup as LoadingPopupWindow
        val activity: FragmentActivity = when (target) {
            is Fragment -> target.requireActivity()
            else -> target as FragmentActivity
        }
        when (state) {
            is LoadingState<*> -> loading.show(activity.window.decorView)
            is SuccessState<*> -> {
                loading.dismiss()
                when (target) {
                    is RideActivity -> {
                        target.unbindCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                    is NormalRideActivity -> {
                        target.stopCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                }
            }
            is ErrorState<*> -> {
                loading.dismiss()
                val message = when (target) {
                    is RidePageFragment -> R.string.ride_update_failure_message
                    is RideActivity, is NormalRideActivity -> R.string.E0601
                    else -> R.string.fetch_record_failed
                }
                DialogFactory.createDialog(
                    activity.getString(R.string.dialog_failure_title), activity.getString(message),
                    activity.getString(R.string.dialog_ok)
                ).show(activity.supportFragmentManager, "ERROR")
            }
        }
    }

    private fun drawRoute(map: GoogleMap, points: List<LatLng>) {
        // An empty route leaves the map as it is.
        if (points.isEmpty()) return
        val context = target as FragmentActivity
        map.addPolyline(
            PolylineOptions().addAll(points).width(ContextResources.mInstance.dpToPx(4f))
                .color(ContextCompat.getColor(context, R.color.colorActivityMapLine))
        )
        map.addMarker(MarkerOptions().icon(MarkerIconFactory.createIcon(context, R.drawable.icon_start_activity)).position(points.first()))
        map.addMarker(MarkerOptions().icon(MarkerIconFactory.createIcon(context, R.drawable.icon_end_activity)).position(points.last()))
        val bounds = LatLngBounds.builder()
        points.forEach { bounds.include(it) }
        // Padding of 48 dp around the route.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), ContextResources.mInstance.dpToPx(48f).toInt()))
    }
}
