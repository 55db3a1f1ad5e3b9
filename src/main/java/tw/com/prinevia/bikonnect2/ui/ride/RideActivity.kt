/*
 * Runs the ride screen: a map fragment behind a bottom sheet whose three-column grid shows ride
 * panels, backed by a CyclingService that is both started and bound. onCreate builds the views,
 * requests the map, and routes view-model streams to RideEventHandler and DispatchingCallback. It
 * also starts and binds the service and wires six buttons and an orientation listener. Once
 * cyclingService is set, observeCyclingService subscribes to its ride state, mode and session
 * status. onDestroy unbinds and stops the service and disables the listener.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tw.com.prinevia.bikonnect2.ui.ride

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import app.binding.ListScreenBaseBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.litzmo.smartz.R
import app.bike.dispatch.DispatchingCallback
import log.AppLog
import app.misc.EventObserver
import java.util.concurrent.Executors
import ride.ui.BottomSheetDragCallback
import ride.BottomSheetItemAnimator
import ride.PanelRefreshTask
import ride.ui.RideButtonClickListener
import ride.ui.RideEventHandler
import ride.RideOrientationListener
import ride.RidePanelAdapter
import ride.ui.RideViewModel
import ride.ui.RideViewTask
import app.settings.RideStatusSettings
import org.koin.android.ext.android.getKoinScope
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import org.koin.androidx.viewmodel.resolveViewModel

class RideActivity : BaseActivity(), OnMapReadyCallback {
    val viewModel: RideViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            RideViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    val adapter: RidePanelAdapter by lazy {
        RidePanelAdapter(this)
    }

    lateinit var binding: ListScreenBaseBinding

    val sheetCallback = BottomSheetDragCallback(this, 0)
    /**
     * Backing cache for initLoadingWindow: it is null until the first read, and every read after
     * that returns the same window.
     */
    var sheetHelper: LoadingPopupWindow? = null

    /** The loading window that the first ride update closes (SwitchRunnable kind 16). */
    val initLoadingWindow: LoadingPopupWindow
        get() = sheetHelper ?: LoadingPopupWindow(this).also { sheetHelper = it }

    var mapReady = false
    var serviceReady = false

    var isFirstLaunch = true

    private var orientationListener: RideOrientationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ListScreenBaseBinding>(
            this, R.layout.activity_ride)
        val behavior = BottomSheetBehavior.from(binding.emptyLayout)
        val bottomSheetRecyclerView = binding.recyclerView
        bottomSheetRecyclerView.layoutManager = GridLayoutManager(this, 3)
        bottomSheetRecyclerView.adapter = adapter
        bottomSheetRecyclerView.itemAnimator = BottomSheetItemAnimator(behavior)


        // Restores the flag that onSaveInstanceState wrote. A fresh launch, or a bundle without
        // the key, gives false.
        serviceReady = savedInstanceState?.getBoolean("SERVICE_READY", false)?:false

        (supportFragmentManager
            .findFragmentById(binding.listLayout.id) as SupportMapFragment)
            .getMapAsync(this)

        // Added once here, so every drag or state change of the sheet reaches sheetCallback.
        behavior.addBottomSheetCallback(sheetCallback)

        val handler = LoadingPopupWindow(this)
        viewModel.uploadStatus.observe(this, EventObserver(DispatchingCallback(handler, this)))
        viewModel.dialogState.observe(this, EventObserver(RideEventHandler(this, 2)))
        // The e-bike ride's service: started for its session, bound for the screen.
        viewModel.dashboardSettings.observe(this, EventObserver(RideEventHandler(this, 0)))
        // The service is started so it outlives the binding, and bound with BIND_AUTO_CREATE
        // through the view model's timerObserver. unbindCyclingService undoes both.
        val serviceIntent = Intent(this, CyclingService::class.java).putExtra("EBIKE_RIDE", true)
        startService(serviceIntent)
        bindService(serviceIntent, viewModel.timerObserver, Context.BIND_AUTO_CREATE)

        // The kind numbers follow this call order, not the icon names: iconSeven gets 0 and
        // iconOne gets 5.
        binding.iconSeven.setOnClickListener(RideButtonClickListener(this, 0))
        binding.iconFour.setOnClickListener(RideButtonClickListener(this, 1))
        binding.iconFive.setOnClickListener(RideButtonClickListener(this, 2))
        binding.iconSix.setOnClickListener(RideButtonClickListener(this, 3))
        binding.iconThree.setOnClickListener(RideButtonClickListener(this, 4))
        binding.iconOne.setOnClickListener(RideButtonClickListener(this, 5))

        orientationListener = RideOrientationListener(this, 0).also { it.enable() }
    }


    override fun onResume() {
        // Runs only when the dashboardSettings event holds true. In that case cyclingService must
        // already be set, or the !! throws. A null ride state skips the redraw.
        if (viewModel.dashboardSettings.value?.content ?: false) {
            viewModel.cyclingService!!.getRideStateLive().value?.content?.let {
                viewModel.rideMapController.drawTrack(it.trackPoints)
            }
        }

        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        var serviceRunning = false
        // Saves the service's paused flag as SERVICE_READY only under the same true condition.
        // Otherwise false is saved, and onCreate restores that value into serviceReady.
        if (viewModel.dashboardSettings.value?.content ?: false) {
            viewModel.cyclingService!!.pausedLive.value?.let {
                serviceRunning = it.content
            }
        }
        outState.putBoolean("SERVICE_READY", serviceRunning)
        super.onSaveInstanceState(outState)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes when the launched screen ends with RESULT_OK, which DisplaySettingActivity.finish
        // always reports. The panel refresh then runs off the main thread on a newly created
        // cached pool.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Executors.newCachedThreadPool().execute(PanelRefreshTask(adapter, 0))
        }
    }

    fun observeCyclingService() {
        // Every lookup here uses !!, so call this only after cyclingService and its rideSession
        // are set. Each call adds five new observers on top of any added earlier.
        viewModel.cyclingService!!.getRideStateLive().observe(this, EventObserver(RideEventHandler(this, 1)))

        viewModel.cyclingService!!.getModeLive().observe(this, EventObserver(RideEventHandler(this, 3)))

        viewModel.cyclingService!!.rideSession!!.status.observe(
            this, EventObserver(RideEventHandler(
                this, 4
            )))

        viewModel.rideMapState.observe(this, EventObserver(RideEventHandler(this, 5)))

        viewModel.orientation.observe(this, EventObserver(RideEventHandler(this, 6)))
    }


    override fun onBackPressed() {
        // Back does not finish this activity. It resets the home pager position to 0 and reorders
        // HomePagerActivity to the front, which leaves the ride screen and its started service in
        // place.
        RideStatusSettings.instance.setHomePager(0)
        val intent = Intent(this, HomePagerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        startActivity(intent)
    }

    override fun onMapReady(map: GoogleMap) {
        viewModel.rideMapController.setMap(map)
        // The map becomes visible only after it reports that loading has finished.
        map.setOnMapLoadedCallback { fadeInMap(this) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The mask is nonzero for any defined night-mode value, so light and dark changes alike
        // re-apply the stored map and run RideViewTask.
        if(newConfig.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)>0){
            viewModel.rideMapController.map?.let {
                viewModel.rideMapController.setMap(it)
            }
            runOnUiThread(RideViewTask(this, 0))
        }
    }

    fun unbindCyclingService() {
        try{
            // Checks the binding first so the service is not unbound twice. If the system still
            // rejects the unbind with IllegalArgumentException, the error is only logged.
            if (viewModel.timerObserver.isBound) {
                unbindService(viewModel.timerObserver)
                val svcIntent = Intent(this, CyclingService::class.java)
                stopService(svcIntent)
            }
        }catch(ex: IllegalArgumentException){
            val logger = AppLog.logger
            logger.tag("ride")
            logger.debug("service is already stop")
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        // While the service is still bound, closing this screen both unbinds and stops the ride
        // service.
        unbindCyclingService()
        orientationListener?.disable()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** Opens this ride screen. */
        fun createIntent(context: android.content.Context) = Intent(context, RideActivity::class.java)

        @JvmStatic
        fun fadeInMap(activity: RideActivity) {
            activity.binding.listLayout.alpha = 0f
            activity.binding.listLayout.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .start()
        }

    }
}
