/*
 * Shows a device location on a Google map. onCreate resolves the view model through Koin, binds
 * the layout, requests the map asynchronously and wires observers and switch and row listeners.
 * Once the map is ready it is styled, a timer launches a location load right away and then every
 * 60 seconds, and GPS tracking starts; onDestroy cancels that timer and stops the tracker. The
 * first resume after creation checks for a network, then either shows an error dialog or loads
 * once. A back press becomes a view model event while the provided detail fragment is on top.
 */
package tw.com.prinevia.bikonnect2.ui.iotlocation

import android.app.Application
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.binding.BikeDefenseBinding as ActivityIotLocationBinding
import app.bike.dispatch.DialogClickHandler as DialogAction
import app.bike.dispatch.ActionInvoker
import app.bike.dispatch.FunctionObserver as ObserverAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.litzmo.smartz.R
import app.misc.DialogFactory
import app.misc.OrientationEvent as Event
import app.misc.EventObserver
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.resolveViewModel
import listeners.MapClickListener
import app.iot.CheckedChangeListener
import app.iot.IotSwitchViewModel as IoTLocationViewModel
import app.iot.LoadHoursLambda as LoadLocationTask
import app.iot.IoTLocationCallback as LocationActivityCallback
import app.iot.LocationClickListener
import location.LocationDetailFragment
import app.iot.IotLocationObserver as MapObserver
import logging.AppLog
import providers.InstanceProvider
import kotlin.concurrent.timerTask
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import utils.MapStyles
import java.util.Timer

class IoTLocationActivity : BaseActivity(), OnMapReadyCallback {
    lateinit var binding: ActivityIotLocationBinding
    lateinit var viewModel: IoTLocationViewModel

    /**
     * Assigned only in setUpMap, so code running before onMapReady must check isInitialized.
     */
    lateinit var map: GoogleMap
    /**
     * Reset to false every time setUpMap runs.
     */
    var isFirstFix = false
    /**
     * Set at the end of onCreate and cleared after the first check, so only the first resume after
     * creation tests connectivity.
     */
    var shouldCheckNetwork = false
    var currentLatLng = LatLng(.0, .0)

    /**
     * Created on first access; onBackPressed compares it with the top fragment.
     */
    val mapFragment = lazy(InstanceProvider(2))
    val lazyDelegate = lazy { ActionInvoker(9, this).invoke() as LoadingPopupWindow }

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onBackPressed() {
        // While that fragment is on top, back is published to backEvent instead of finishing, and
        // its observer decides what happens.
        if (supportFragmentManager.fragments.last() == mapFragment.value as LocationDetailFragment) {
            viewModel.backEvent.value = Event(Unit)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The masked night bits are 0x10 for NIGHT_NO and 0x20 for NIGHT_YES, and both exceed 0.
        // Any defined day or night mode therefore restyles the map; only NIGHT_UNDEFINED (0) skips
        // it.
        if (::map.isInitialized && newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK > DEFAULT_MODE)
            setUpMap(map)
    }

    @OptIn(KoinInternalApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = getKoinScope()
        // Resolving through the activity's ViewModelStore keeps the same view model, and its timer
        // and tracker, across configuration changes.
        viewModel = resolveViewModel(IoTLocationViewModel::class, store, null,
            extras, null, scope, null)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iot_location)
        binding.lifecycleOwner = this@IoTLocationActivity
        setSupportActionBar(binding.toolbar)
        val maps = supportFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        // onMapReady is called back later, so the timer and tracking start only after the map
        // exists.
        maps.getMapAsync(this)

        viewModel.searchdevTaskLiveData.observe(this@IoTLocationActivity,
            ObserverAdapter(9, LocationActivityCallback(this, 3)))
        viewModel.addrLiveData.observe(this@IoTLocationActivity,
            EventObserver(LocationActivityCallback(this, 4)))
        viewModel.backEvent.observe(this@IoTLocationActivity,
            EventObserver(LocationActivityCallback(this, 5)))
        binding.secondSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        binding.firstSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.firstRow.setOnClickListener(LocationClickListener())
        binding.secondRow.setOnClickListener(LocationClickListener())
        viewModel.positionLiveData.observe(this,
            ObserverAdapter(9, LocationActivityCallback(this, 0)))
        viewModel.interlayerLiveData.observe(this,
            ObserverAdapter(9, LocationActivityCallback(this, 1)))
        viewModel.encodeLiveData.observe(this,
            EventObserver(LocationActivityCallback(this, 2)))
        // Set last so the onResume that follows this creation runs the network check.
        shouldCheckNetwork = true
    }

    override fun onDestroy() {
        (viewModel.timer.value as Timer).cancel()
        // The timer is cancelled first, so no new load is launched while tracking stops.
        viewModel.run {
            val logger = AppLog.instance
            logger.tag("GPS")
            logger.debug("stop track")
            // The lock on tracker only excludes code that also synchronizes on tracker; clearing
            // the listener before stop keeps fixes that arrive during shutdown from reaching
            // trackCallback.
            synchronized(tracker) {
                tracker.locationListener = null
            }
            tracker.stop()
        }
        super.onDestroy()
    }

    /**
     * schedule(…, 0L, 60000L) runs the task at once and then every 60 000 ms. Each tick only
     * launches a coroutine on Dispatchers.IO in viewModelScope, so the load does not run on the
     * timer thread.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        /*
         * 配置 googleMap 的樣式與點擊事件
         */
        setUpMap(googleMap)
        /*
         * 每 60 秒執行一次定時任務
         */
        (viewModel.timer.value as Timer).schedule(timerTask { viewModel.viewModelScope.launch(Dispatchers.IO) { LoadLocationTask(viewModel)(this) } }, 0L, 60000L)
        /*
         * 開始 GPS 追蹤
         */
        viewModel.run {
            val logger = AppLog.instance
            logger.tag("GPS")
            logger.debug("start track")
            // The listener is attached before start so the first fixes reach trackCallback.
            tracker.setLocationListener(trackCallback)
            tracker.start()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldCheckNetwork) {
            val manager = viewModel.getApplication<Application>()
                .getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            // Without an active network, or without its capabilities, an error dialog is shown;
            // otherwise one load is launched immediately.
            if (activeNetwork == null || manager.getNetworkCapabilities(activeNetwork) == null)
                DialogFactory.createDialog(getString(R.string.dialog_failure_title),
                    getString(R.string.no_network_content),
                    getString(R.string.dialog_ok), DialogAction(2, this))
                    .show(supportFragmentManager, "ERROR")
            else viewModel.viewModelScope.launch(Dispatchers.IO) {
                LoadLocationTask(viewModel)(this) }
            // Cleared on both paths, so returning to this screen later does not repeat the check.
            shouldCheckNetwork = false
        }
    }

    fun setUpMap(map: GoogleMap) {
        // Stored so onConfigurationChanged can restyle the same map.
        this.map = map
        /** 初步客製化 Google Map 樣式 */
        MapStyles.applyStyle(map, this)
        isFirstFix = false
        // Removing earlier observers first keeps a restyle from adding a second MapObserver on the
        // same LiveData.
        viewModel.locationLiveData.removeObservers(this)
        viewModel.locationLiveData.observe(this, MapObserver(map, this, 0))
        map.setOnMapClickListener(MapClickListener(11, this))
    }

}
