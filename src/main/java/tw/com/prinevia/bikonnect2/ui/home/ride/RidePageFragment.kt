/*
 * Hosts the ride tab's map screen. It inflates the layout, waits for a Google map, styles it and
 * centres the camera on a place geocoded from the device locale. Showing and hiding the fragment
 * drives the activity-scoped BikeViewModel: tracking starts when the fragment is shown and stops
 * when it is hidden, unless CyclingService is running. Observers for the bike list and bike events
 * are re-attached on every resume and pass updates to helper callbacks that receive this fragment.
 * The map and binding are lateinit, set in onMapReady and onCreateView, so anything touching them
 * must run after those.
 */
package tw.com.prinevia.bikonnect2.ui.home.ride

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import app.bike.dispatch.BikeViewModel
import app.bike.dispatch.ClickHandler
import app.bike.dispatch.RideBikeInfoFragment
import app.bike.dispatch.DialogClickHandler
import app.bike.dispatch.DispatchingCallback
import app.bike.dispatch.FunctionObserver
import app.bike.dispatch.RideMapCallback
import app.bike.dispatch.RidePageNoBikeFragment
import app.bike.dispatch.RidePageObserver
import app.binding.DetailBinding
import app.core.MapStyleHelper as MapStyler
import app.launcher2.LauncherEntry
import app.launcher2.LauncherHost
import app.launcher2.LocationEnableHelper
import app.launcher2.LocationPermissionRequester
import app.misc.DialogFactory
import app.misc.EventObserver
import app.settings.EnableSetting
import base.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.litzmo.smartz.R
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * As OnMapReadyCallback it registers itself with the map fragment in onCreateView, and GoogleMap
 * later calls onMapReady on it.
 */
class RidePageFragment : BaseFragment(), OnMapReadyCallback, LauncherHost {

    /**
     * Built lazily on first read, which here is the forwarding call in onRequestPermissionsResult.
     */
    val permissionHandler: LocationPermissionRequester by lazy { LocationPermissionRequester.Default(this) }

    /**
     * Koin's inject is lazy, so the helper is resolved the first time startRide reads isEnabled.
     */
    val gpsChecker: LocationEnableHelper by inject()

    /**
     * Scoped to the activity, so this is the same instance the activity and its other fragments
     * get, and it outlives this fragment's view.
     */
    val viewModel: BikeViewModel by activityViewModel()

    val locationCallback = RideBikeInfoFragment()
    val noBikeFragment = RidePageNoBikeFragment()
    /**
     * Whatever fragment this references is hidden and shown together with this fragment in
     * onHiddenChanged; null skips that step.
     */
    @JvmField
    var childFragment: BaseFragment? = null
    /**
     * Removed from the map and cleared whenever this fragment is hidden.
     */
    @JvmField
    var currentMarker: Marker? = null
    /**
     * Assigned only in onMapReady; onConfigurationChanged checks isInitialized before using it.
     */
    lateinit var map: GoogleMap
    lateinit var binding: DetailBinding

    /**
     * Hands a RideMapCallback bound to this fragment to GoogleMap.snapshot, which delivers the
     * bitmap asynchronously.
     */
    fun takeSnapshot() {
        try {
            map.snapshot(RideMapCallback(this))
        } catch (e: Exception) {
            e.printStackTrace()
            // Retry until the snapshot request is accepted
            takeSnapshot()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The mask test is true for both night-yes and night-no (a non-zero masked value) and
        // false only for undefined (0), so the style is reapplied on most configuration changes
        // once the map exists.
        if (::map.isInitialized && (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) > 0) {
            MapStyler.applyStyle(map, requireContext())
            // Only when the blurry overlay is showing is a fresh snapshot taken, posted 1000 ms
            // later on that view so it runs on the UI thread.
            if (binding.blurryView.visibility == View.VISIBLE) {
                binding.blurryView.postDelayed({
                    takeSnapshot()
                }, 1000L)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ride, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Reading the delegate forces the lazy activity view model to be created here, before any
        // callback needs it.
        viewModel
        // The layout must host a SupportMapFragment under the container id, or this cast throws.
        val mapFragment =
            childFragmentManager.findFragmentById(binding.container.id) as SupportMapFragment
        // The map arrives later through onMapReady, so map is not usable when onCreateView
        // returns.
        mapFragment.getMapAsync(this)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            currentMarker?.remove()
            currentMarker = null
            childFragment?.let {
                val t = childFragmentManager.beginTransaction()
                t.hide(it)
                t.commit()
            }
            // When any running service's class name equals CyclingService, the method returns
            // early and stopTracking is skipped, so tracking continues in the background.
            val am = requireActivity()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Keep tracking while the cycling service is recording a ride
            val services = am.getRunningServices(Integer.MAX_VALUE)
            for (info in services)
                if (CyclingService::class.java.name == info.service.className)
                    return

            viewModel.stopTracking()
        } else {
            childFragment?.let {
                val t = childFragmentManager.beginTransaction()
                t.show(it)
                t.commit()
            }
            // Refreshed from the EnableSetting singleton on every show, so changes made while the
            // fragment was hidden reach the layout.
            binding.cachedStateFive = EnableSetting.instance.enable
            viewModel.launchUpdateBike(false)
            viewModel.refreshData()
            viewModel.startTracking()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        MapStyler.applyStyle(googleMap, requireContext())
        // The same callback type used for snapshots is registered for the map-loaded event.
        map.setOnMapLoadedCallback(RideMapCallback(this))
        try {
            // Three geocoder queries are tried in turn, each taking the first match: the locale
            // display name (e.g. "English (United States)"), then the country code ("US"), then
            // the display country ("United States").
            val addressList = Geocoder(
                requireContext(),
                Locale.getDefault()
            )
                .getFromLocationName(Locale.getDefault().displayName, 1)
            if (addressList != null && addressList.isNotEmpty()) {
                // Zoom 5 with bearing and tilt 0 gives a north-up, flat, country-level view.
                val position =
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                addressList[0].latitude,
                                addressList[0].longitude
                            ),
                            5f,
                            0f,
                            0f
                        )
                    )
                map.moveCamera(position)
            } else {
                val addressList1 =
                    Geocoder(
                        requireContext(),
                        Locale.getDefault()
                    )
                        .getFromLocationName(Locale.getDefault().country, 1)
                if (addressList1 != null && addressList1.isNotEmpty()) {
                    val position =
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(
                                    addressList1[0].latitude,
                                    addressList1[0].longitude
                                ),
                                5f,
                                0f,
                                0f
                            )
                        )
                    map.moveCamera(position)
                } else {
                    val addressList2 =
                        Geocoder(
                            requireContext(),
                            Locale.getDefault()
                        )
                            .getFromLocationName(Locale.getDefault().displayCountry, 1)
                    // Unlike the first two branches this one asserts non-null; a null result
                    // throws, and the catch below takes it.
                    if (addressList2!!.isNotEmpty()) {
                        val position =
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    LatLng(
                                        addressList2[0].latitude,
                                        addressList2[0].longitude
                                    ),
                                    5f,
                                    0f,
                                    0f
                                )
                            )
                        map.moveCamera(position)
                    }
                }
            }
        } catch (e: Exception) {
            // On any geocoder or map exception the camera is simply left at its default position.
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards only the request code and grant results; the permission names are not passed
        // on.
        permissionHandler.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the earlier pair of observers is removed before a new pair
        // and a new loading popup are registered. All of them are tied to the view lifecycle.
        viewModel.bikeListState.removeObservers(viewLifecycleOwner)
        viewModel.bikeEvent.removeObservers(viewLifecycleOwner)
        viewModel.bikeListState.observe(
            viewLifecycleOwner,
            FunctionObserver(RidePageObserver(this))
        )
        // A new popup is created per resume and owned by the new DispatchingCallback.
        val loadingDialog = LoadingPopupWindow(requireContext())
        viewModel.bikeEvent.observe(
            viewLifecycleOwner,
            EventObserver(DispatchingCallback(loadingDialog, this))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ClickHandler receives this fragment, so the button's action can reach its public members
        // such as startRide.
        binding.actionButton.setOnClickListener(ClickHandler(this))
        // The lock button opens the bike's lock screen (its package sits under this tab's).
        view.requireViewById<View>(R.id.defense_btn).setOnClickListener {
            startActivity(android.content.Intent(requireContext(), tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity::class.java))
        }
        // Passes true here on view creation, while onHiddenChanged passes false when the tab is
        // shown again.
        viewModel.launchUpdateBike(true)
    }

    @Keep
    @LauncherEntry
    fun startRide() {
        if (gpsChecker.isEnabled) {
            // cachedStateTwo is nullable, so only an explicit true picks NormalRideActivity; null
            // or false goes to RideActivity.
            if (binding.cachedStateTwo == true) {
                startActivity(NormalRideActivity.createIntent(requireContext()))
            } else {
                startActivity(RideActivity.createIntent(requireContext()))
            }
        } else {
            // With location off, a dialog tagged "REQUEST" is shown in the child fragment manager,
            // and its button clicks go to a DialogClickHandler bound to this fragment.
            val dialog = DialogFactory.createDialog(
                getString(R.string.gps_request_title),
                getString(R.string.gps_request_message),
                getString(R.string.dialog_ok),
                DialogClickHandler(this),
                getString(R.string.cancel)
            )
            dialog.show(childFragmentManager, "REQUEST")
        }
    }
}
