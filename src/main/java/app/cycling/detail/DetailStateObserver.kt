/*
 * Reacts to DetailUiState values for the detail activity, with type choosing the meaning: type 0
 * follows a deletion, any other type follows route loading and drawing. Both paths use the
 * activity's lazily created LoadingDialog and dismiss it before acting on a result. An error
 * becomes a dialog whose message depends on whether the exception is a network error.
 */
package app.cycling.detail

import app.core.isNetworkError
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.google.android.gms.maps.CameraUpdateFactory
import com.litzmo.smartz.R
import kotlinx.coroutines.flow.FlowCollector
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingDialog

class DetailStateObserver(private val activity: AutoRecordDetailActivity, private val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a DetailUiState throws ClassCastException here.
        val state = value as DetailUiState<*>
        when (type) {
            0 -> when (state) {
                is LoadingState<*> -> (activity.fragmentLazy.value as LoadingDialog).show()
                is SuccessState<*> -> {
                    (activity.fragmentLazy.value as LoadingDialog).dismiss()
                    // Set before finish() so the calling screen receives this result code.
                    activity.setResult(1642)
                    activity.finish()
                }
                is ErrorState<*> -> {
                    (activity.fragmentLazy.value as LoadingDialog).dismiss()
                    val messageRes = if (isNetworkError(state.exception)) R.string.no_network_content else R.string.delete_auto_record_fail_message
                    activity.showErrorDialog(messageRes, false)
                }
            }
            else -> {
                (activity.fragmentLazy.value as LoadingDialog).dismiss()
                // The dialog has already been dismissed for every state, so a LoadingState ends
                // here with nothing else done.
                if (state is SuccessState<*>) {
                    // data must be a non-null GoogleMapParameter: null throws
                    // NullPointerException, another type ClassCastException.
                    val params = state.data!! as GoogleMapParameter
                    // If the map is not set yet, the markers, lines and camera move are skipped.
                    activity.map?.let {
                        for (opt in params.markerOptions) it.addMarker(opt)
                        for (polyline in params.polylineOptions) it.addPolyline(polyline)
                        // Padding 0 fits the bounds to the map edges, still inset by the padding
                        // MapSetupCoroutine set on the map.
                        params.bounds?.let { bounds -> it.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0)) }
                    }
                } else if (state is ErrorState<*>) {
                    val messageRes = if (isNetworkError(state.exception)) R.string.no_network_content else R.string.fetch_record_failed
                    activity.showErrorDialog(messageRes, true)
                }
            }
        }
    }
}
