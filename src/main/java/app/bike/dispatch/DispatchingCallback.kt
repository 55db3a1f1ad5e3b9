/*
 * Turns one value-taking callback into many screen-specific reactions: invoke switches on kind,
 * casts arg1 and arg2 to what that branch needs, and reads value as a picked date, a Boolean, a
 * load state or a route. The load-state branches share showError for their failure dialogs, and
 * the MQTT branches hand off to view-model coroutines on Dispatchers.IO, so invoke returns at
 * once. Every cast happens when a value arrives, so a wrong pairing of kind and arguments fails
 * then rather than at construction.
 */
package app.bike.dispatch

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.bike.BikeViewModel
import app.binding.ActivityDiagnosisBinding
import app.bike.scan.DialogDismissCallback
import app.bike.subscribeTopic
import app.core.MarkerIconFactory
import app.misc.ContextResources
import app.misc.DialogFactory
import app.model.DetailUiState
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeCompleteActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import ui.MqttConnectAction
import ui.PublishTopicCoroutine
import ui.ReplaceDeviceViewModel
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

/**
 * One callback class for several screens; [kind] picks the body, [arg1] and [arg2] are cast as
 * that body expects.
 * - 10: FillInformationActivity's birthday picker (arg1 the activity): the picked day (UTC
 *   midnight in epoch milliseconds) goes into the user's info, written with fmt_y_m_d.
 * - 19: DiagnosisActivity's status event (arg1 its binding, arg2 the activity): the start button's
 *   connection check; connected opens the diagnosis page, else a dialog says the bike is not connected.
 * - 11: ConfirmBikeActivity's add-bike state (arg1 the loading popup, arg2 the activity).
 * - 13: MyBikeActivity's rename state (arg1 the activity, arg2 its binding).
 * - 16, 17, 18: MQTT connect results (a Boolean) after a bike or device change: arg1 the view model
 *   (app.bike.BikeViewModel, ui.BikeViewModel, ui.ReplaceDeviceViewModel), arg2 the login topic
 *   pair; they run subscribeTopic, MqttConnectAction and PublishTopicCoroutine.
 * - 14, 20 and the two-argument form (kind -1): a load state (arg1 the loading popup, arg2 the
 *   screen): the normal ride's upload (14), the ride chart's load (20), the e-bike ride's upload
 *   (RideActivity) and the ride tab's bike update (RidePageFragment). Loading shows the popup,
 *   any result dismisses it; a finished upload unbinds and stops the ride service and returns to
 *   the home pager's activity tab; a failure says so.
 * - 21: the ride chart's route (a LatLng list) drawn on the map given as arg1 (arg2 the screen).
 */
class DispatchingCallback(val kind: Int, val arg1: Any?, val arg2: Any?) : (Any?) -> Unit {
    /**
     * The two-argument form fixes kind at -1, which invoke routes to the shared load-state
     * handling.
     */
    constructor(arg1: Any?, arg2: Any?) : this(-1, arg1, arg2)

    /**
     * The Pair and List casts below can't check their element types at runtime; a wrong element
     * type fails only where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // An unknown kind throws IllegalArgumentException on invoke, not when the callback is
        // built.
        when (kind) {
            10 -> {
                val activity = arg1 as FillInformationActivity
                val format = SimpleDateFormat(activity.getString(R.string.fmt_y_m_d), Locale.getDefault())
                // Formatting in UTC matches the picked day's UTC midnight: 86,400,000 ms gives the
                // day after the epoch, whereas a zone west of UTC would print the epoch day
                // itself.
                format.timeZone = TimeZone.getTimeZone("UTC")
                val picked = value as Long
                activity.viewModel.let {
                    // The view model must already hold a user with info; otherwise the !! checks
                    // throw.
                    val user = it.userLiveData.value!!
                    user.info!!.birthday = format.format(Date(picked))
                    // postValue hands the same edited user object back so observers are notified;
                    // delivery happens later on the main thread.
                    it.userLiveData.postValue(user)
                    // step flag for the birthday field
                    it.markStepDone(1)
                }
            }
            // value must be a non-null Boolean: true moves the pager to page 1, and false shows
            // the error dialog.
            19 -> if (value as Boolean) (arg1 as ActivityDiagnosisBinding).viewPager.currentItem = 1
                else (arg2 as AppCompatActivity).let {
                    DialogFactory.createSimpleDialog(it.getString(R.string.error), it.getString(R.string.dialog_diagnosis_ble_error_message),
                        it.getString(R.string.dialog_ok)).show(it.supportFragmentManager, "ERROR")
                }
            11 -> {
                val loading = arg1 as LoadingPopupWindow
                val activity = arg2 as ConfirmBikeActivity
                // Any other load state falls to the empty branch and changes nothing.
                when (value as DetailUiState<*>) {
                    is LoadingState<*> -> loading.show(activity.binding.root)
                    is SuccessState<*> -> {
                        loading.dismiss()
                        // The receiver reads this exact key, leading space included.
                        activity.startActivity(Intent(activity, AddBikeCompleteActivity::class.java)
                            .putExtra(" BIKE", activity.binding.bikeNameText.text.toString()))
                        // Finishing the confirm screen keeps it from reappearing on back once the
                        // completion screen is open.
                        activity.finish()
                    }
                    is ErrorState<*> -> {
                        loading.dismiss()
                        // value is cast again to ErrorState to reach its exception; the fallback
                        // text applies to errors that are neither API nor network ones.
                        showError(activity, (value as ErrorState<*>).exception,
                            activity.getString(R.string.dialog_add_bike_fail_message))
                    }
                    else -> {}
                }
            }
            13 -> {
                // Only the AppCompatActivity supertype is needed, for strings and the fragment
                // manager; only an ErrorState does anything.
                val activity = arg1 as AppCompatActivity
                // Success needs nothing here: the renamed bike reaches the screen through bikeStore.
                if (value is ErrorState<*>) {
                    showError(activity, value.exception, activity.getString(R.string.unknown_error))
                }
            }
            16 -> {
                val viewModel = arg1 as BikeViewModel
                // Only true subscribes; false, null or any other value leaves things as they are.
                if (value == true) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.subscribeTopic(arg2 as Pair<String, Any?>)
                    }
                }
            }
            17 -> {
                val viewModel = arg1 as ui.BikeViewModel
                // On IO: MqttConnectAction waits for the relogin reply and syncs the MQTT info
                // (Room); it posts its result.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Unlike kind 16, this always launches; value == true turns null or a
                    // non-Boolean into false.
                    MqttConnectAction(value == true, viewModel, arg2 as Pair<String, String>).run()
                }
            }
            18 -> {
                val viewModel = arg1 as ReplaceDeviceViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Like kind 17, it runs for every value and passes a true flag only for true.
                    PublishTopicCoroutine(value == true, viewModel, arg2 as Pair<String, *>).invoke()
                }
            }
            14, 20, -1 -> showLoadState(value)
            // value must be the LatLng list; arg2 supplies the context for colours and icons.
            21 -> drawRoute(arg1 as GoogleMap, value as List<LatLng>)
            else -> throw IllegalArgumentException("DispatchingCallback kind $kind")
        }
    }

    /** The failure dialog: the API error's own text, the no-network text, or [fallback]. */
    private fun showError(activity: AppCompatActivity, exception: Throwable?, fallback: String) {
        // A null exception, or one of any other type, gets the fallback text.
        val message = when (exception) {
            is BikonnectException.Api -> activity.getString(exception.getErrorStringRes())
            is UnknownHostException -> activity.getString(R.string.no_network_content)
            else -> fallback
        }
        // Every failure dialog uses the tag ERROR on the activity's own fragment manager, with a
        // DialogDismissCallback of kind 0.
        DialogFactory.createDialog(
            activity.getString(R.string.dialog_failure_title),
            message,
            activity.getString(R.string.dialog_ok),
            DialogDismissCallback(0)
        ).show(activity.supportFragmentManager, "ERROR")
    }

    private fun showLoadState(value: Any?) {
        val loading = arg1 as LoadingPopupWindow
        val target = arg2
        // A fragment screen resolves to its activity; requireActivity throws if the fragment is no
        // longer attached.
        val activity = (if (target is Fragment) target.requireActivity() else target) as AppCompatActivity
        when (value) {
            is LoadingState<*> -> loading.show(activity.window.decorView)
            is SuccessState<*> -> {
                loading.dismiss()
                // Other screens, such as the ride tab or the chart, only have the popup dismissed
                // on success.
                when (target) {
                    is RideActivity -> {
                        target.unbindCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                    is NormalRideActivity -> {
                        // The normal ride stops its service here, whereas the e-bike ride only
                        // unbinds from it.
                        target.stopCyclingService()
                        RideStatusSettings.instance.setHomePager(2)
                        target.finish()
                    }
                }
            }
            is ErrorState<*> -> {
                loading.dismiss()
                // Example: a failed ride-tab update shows ride_update_failure_message, unless the
                // exception is an API or network one, whose own text replaces it.
                val fallback = when (target) {
                    is RidePageFragment -> R.string.ride_update_failure_message
                    is RideActivity, is NormalRideActivity -> R.string.upload_activity_failed
                    else -> R.string.fetch_record_failed
                }
                showError(activity, value.exception, activity.getString(fallback))
            }
        }
    }

    private fun drawRoute(map: GoogleMap, points: List<LatLng>) {
        // An empty route leaves the map as it is.
        if (points.isEmpty()) return
        // arg2 must be an AppCompatActivity here; fragments are not resolved to their activity as
        // in showLoadState.
        val context = arg2 as AppCompatActivity
        map.addPolyline(
            PolylineOptions().addAll(points).width(ContextResources.mInstance.dpToPx(4f))
                .color(ContextCompat.getColor(context, R.color.colorActivityMapLine))
        )
        map.addMarker(MarkerOptions().icon(MarkerIconFactory.createIcon(context, R.drawable.icon_start_activity)).position(points.first()))
        // A single-point route puts both markers on the same spot.
        map.addMarker(MarkerOptions().icon(MarkerIconFactory.createIcon(context, R.drawable.icon_end_activity)).position(points.last()))
        // The bounds cover every route point, not just the two ends.
        val bounds = LatLngBounds.builder()
        points.forEach { bounds.include(it) }
        // Padding of 48 dp around the route.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), ContextResources.mInstance.dpToPx(48f).toInt()))
    }
}
