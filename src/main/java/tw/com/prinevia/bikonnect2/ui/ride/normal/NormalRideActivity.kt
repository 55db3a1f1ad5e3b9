/*
 * Runs the normal ride screen, which shows a two-column dashboard list over a Google map. The
 * screen is fed by a view model and by a CyclingService that it both starts and binds with
 * EBIKE_RIDE set to false. onCreate wires the list, the map request, the view-model observers, the
 * five icon buttons and an orientation listener, each routed to numbered callbacks. The view
 * model's rideActive flag links finish and onDestroy: finishing clears it, while a destroy without
 * finish stops the ride before the service is unbound and stopped.
 */
package tw.com.prinevia.bikonnect2.ui.ride.normal

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bike.dispatch.DispatchingCallback
import app.binding.MainBaseBinding
import app.cycling2.DashboardAdapter
import app.cycling2.RideActivityCallback
import app.cycling2.RideButtonClickListener
import app.cycling2.RideViewModel
import app.cycling2.RideViewRunnable
import app.events.MultiDispatcher
import app.log.AppLog
import app.misc.EventObserver
import ride.RideOrientationListener
import app.settings.RideStatusSettings
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class NormalRideActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Cached loading window; initLoadingWindow creates and stores one on its first read, so later
     * reads return that same instance.
     */
    var progressDialog : LoadingPopupWindow?=null

    /** The loading window that the first ride update closes (SwitchRunnable kind 19). */
    val initLoadingWindow: LoadingPopupWindow
        get() = progressDialog ?: LoadingPopupWindow(this).also { progressDialog = it }

    lateinit var binding : MainBaseBinding

    /**
     * Resolved through Koin on first use; NONE skips locking, so the first read must come from a
     * single thread, here the main thread in onCreate.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RideViewModel>()
    }

    val rideAdapter by lazy {
        DashboardAdapter(viewModel)
    }

    /**
     * Read back in onCreate from the SERVICE_READY entry that onSaveInstanceState writes; false on
     * a fresh start.
     */
    var serviceReady = false

    private var orientationListener: RideOrientationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MainBaseBinding>(this, R.layout.activity_normal_ride)
        binding.itemList.apply {
            // Two columns with every item spanning one, so items fill each row in pairs.
            layoutManager = GridLayoutManager(this@NormalRideActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }
            adapter = rideAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        serviceReady = savedInstanceState?.getBoolean("SERVICE_READY", false)?:false
        // The cast throws if the container holds any fragment other than a SupportMapFragment.
        val mapFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as SupportMapFragment
        mapFragment.getMapAsync(this) //此處也會執行onMapReady()
        // This local window is separate from the progressDialog field and goes only to the upload
        // callback.
        val progressDialog = LoadingPopupWindow(this)
        viewModel.rideActive = true
        viewModel.uploadLiveData.observe(this, EventObserver(DispatchingCallback(14, progressDialog, this)))
        viewModel.rideStateLiveData.observe(this, EventObserver(RideActivityCallback(this, 7)))
        // The normal ride's service: started for its session, bound for the screen.
        viewModel.statusLiveData.observe(this, EventObserver(RideActivityCallback(this, 0)))
        // Started so the service outlives the binding, then bound with BIND_AUTO_CREATE;
        // stopCyclingService undoes both.
        val serviceIntent = Intent(this, CyclingService::class.java).putExtra("EBIKE_RIDE", false)
        startService(serviceIntent)
        bindService(serviceIntent, viewModel.serviceConnection, Context.BIND_AUTO_CREATE)
        binding.iconSixth.setOnClickListener(RideButtonClickListener(this, 0))
        binding.iconThird.setOnClickListener(RideButtonClickListener(this, 1))
        binding.iconFourth.setOnClickListener(RideButtonClickListener(this, 2))
        binding.iconFifth.setOnClickListener(RideButtonClickListener(this, 3))
        binding.iconSecond.setOnClickListener(RideButtonClickListener(this, 4))
        orientationListener = RideOrientationListener(this, 1).also { it.enable() }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        viewModel.rideMapController.setMap(googleMap)
        googleMap.setOnMapLoadedCallback(MultiDispatcher(29, this))
    }

    // Observes the live data of the bound cycling service and of the view model
    fun observeServiceData() {
        // Each !! throws unless cyclingService and its rideSession are already non-null, so this
        // must run only after the service is connected.
        viewModel.cyclingService!!.getRideStateLive().observe(this, EventObserver(RideActivityCallback(this, 2)))
        viewModel.cyclingService!!.getModeLive().observe(this, EventObserver(RideActivityCallback(this, 3)))
        viewModel.cyclingService!!.rideSession!!.routeLive.observe(this, EventObserver(RideActivityCallback(this, 4)))
        viewModel.mapLiveData.observe(this, EventObserver(RideActivityCallback(this, 5)))
        viewModel.orientationLiveData.observe(this, EventObserver(RideActivityCallback(this, 6)))
    }

    fun stopCyclingService() {
        try {
            // Stops only while bound; if bound is false neither call runs. unbindService throws
            // IllegalArgumentException for an unregistered connection, which is logged instead of
            // crashing.
            if(viewModel.serviceConnection.bound) {
                unbindService(viewModel.serviceConnection)
                stopService(Intent(this, CyclingService::class.java))
            }
        }catch (e: IllegalArgumentException) {
            AppLog.logger.tag = "ride"
            AppLog.logger.logDebug("service is already stop")
            e.printStackTrace()
        }

    }

    override fun onResume() {
        // The service is dereferenced only when the status content is true; the track is then
        // redrawn from the ride state's trackPoints so the map matches on return.
        if(viewModel.statusLiveData.value?.content == true) {
            viewModel.cyclingService!!.let { service ->
                val route = service.getRideStateLive().value?.content
                if(route != null) {
                    viewModel.rideMapController.drawTrack(route.trackPoints)
                }
            }
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the service's paused flag: status true and paused true stores true, while status
        // not true, or no paused value, stores false.
        var state = false
        if(viewModel.statusLiveData.value?.content == true) {
            viewModel.cyclingService!!.let { service ->
                val paused = service.pausedLive.value?.content
                if (paused != null) {
                    state = paused
                }
            }
        }
        outState.putBoolean("SERVICE_READY",state)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // super is not called, so this activity stays in the back stack; REORDER_TO_FRONT brings a
        // running home pager forward instead of stacking a new one.
        RideStatusSettings.instance.setHomePager(DEFAULT_MODE)
        val intent = Intent(this, HomePagerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun finish() {
        // Cleared first so onDestroy skips stopRide.
        viewModel.rideActive = false
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // UI_MODE_NIGHT_MASK keeps bits 0x30, so this test holds for night-no (0x10) and night-yes
        // (0x20) alike and fails only when the mode is undefined (0).
        if((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) > 0) {
            //更換map風格
            viewModel.rideMapController.map?.let { viewModel.rideMapController.setMap(it) }
            runOnUiThread(RideViewRunnable(this, 2))
        }
    }

    override fun onDestroy() {
        // rideActive is still true only when destruction did not go through finish, so the ride is
        // stopped here before the service is torn down.
        if (viewModel.rideActive) {
            viewModel.stopRide(false)
        }
        stopCyclingService()
        orientationListener?.disable()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** Opens this ride screen. */
        fun createIntent(context: android.content.Context) = Intent(context, NormalRideActivity::class.java)
    }

}
