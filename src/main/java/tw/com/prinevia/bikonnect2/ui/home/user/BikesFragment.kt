/*
 * Drives the bike connection screen. It inflates a data-bound layout and binds the view model.
 * When the view is created, it sets the BLE and MQTT header icons from the view model's current
 * values, then observes the same LiveData for later changes. Most reactions to view model events
 * and clicks go through callback objects built from the fragment and an integer selector. A
 * settings LiveData is observed only between onResume and onPause, while onPause and onStop stop
 * the view model's timers. Permission results are forwarded to a lazily created helper; the
 * granted and denied handlers either start a BLE connection or show a snackbar.
 */
package tw.com.prinevia.bikonnect2.ui.home.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.binding.BikeStateBinding as FragmentUserBikesBinding
import app.bike.dispatch.SwitchObserver as IndexedObserver
import app.callbacks.ObserverAdapter
import com.litzmo.smartz.R
import app.misc.EventObserver
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import permission.OnPermissionDenied
import permission.OnPermissionGranted
import permission.PermissionCallbacks
import app.launcher2.LocationPermissionRequester as PermissionHelper
import support.PermissionResultCallback
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.BikeSetting
import app.bike.viewmodel.BikesFragmentCallback
import app.bike.viewmodel.BikeClickListener as BikesFragmentClickListener
import app.bike.viewmodel.BikesFragmentFactory as BikesFragmentInitializer
import app.bike.viewmodel.LifecycleRepeatCollector
import app.bike.viewmodel.ConnectionMode as FeatureStatus
import app.bike.viewmodel.BikeConnectViewModel as UserBikesViewModel
import app.core.SnackbarHelper

class BikesFragment : BaseFragment(), PermissionCallbacks {
    var isPermissionPending = false
    lateinit var binding: FragmentUserBikesBinding
    /**
     * Mirrors the BLE status read in onViewCreated; it stays false when that value is still null.
     */
    var bleConnected = false
    /**
     * Keeps the LiveData fetched in onResume so onPause removes statusObserver from that same
     * instance; null until the first resume.
     */
    var statusLiveData: LiveData<BikeSetting?>? = null
    var hasPendingRefresh = false
    // Cleared when the user is sent to the location settings (BikesDialogActionListener kind 1).
    var isUpdateOnline = false
    /**
     * Computed on first access and cast by getViewModel, so every caller shares one instance.
     */
    val viewModelDelegate = lazy(BikesFragmentInitializer(this, 0))
    /**
     * Created lazily, the first time onRequestPermissionsResult forwards a result to it.
     */
    val permissionResultHandler = lazy(BikesFragmentInitializer(this, 1))
    val lazyHelper = lazy(BikesFragmentInitializer(this, 4))
    /**
     * A single reused instance, so the removeObserver in onPause matches the observe in onResume.
     */
    val statusObserver = IndexedObserver(3, this)

    fun getViewModel(): UserBikesViewModel = viewModelDelegate.value as UserBikesViewModel

    // 定位權限已授予時與 HMI 連線
    @OnPermissionGranted
    @Keep
    private fun connectWithHmi() {
        getViewModel().run { connectBle(FeatureStatus.ACTIVE) }
    }

    /**
     * AndroidX only accepts this registration while the fragment is still being created; later
     * calls throw IllegalStateException.
     */
    fun registerPermissionLauncher(onResult: Function0<*>) =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(19, onResult, BikesFragmentInitializer(this, 3)))

    /**
     * 使用者已對定位權限設為「拒絕」，引導使用者從「設定」重新允許 app 存取權限。
     */
    @OnPermissionDenied
    @Keep
    private fun requestLocationPermission() {
        // Reads binding.root, so it throws UninitializedPropertyAccessException if it runs before
        // onCreateView has assigned binding.
        SnackbarHelper.showSnackbar(binding.root, R.string.location_permission_required_setup,
            BikesFragmentCallback(this, 0))
    }

    // BLE 連線中且車輛診斷狀態非 0（或未選取車輛）時顯示錯誤圖示
    fun updateErrorImage() {
        // A null status, meaning nothing has been published yet, counts as disconnected.
        val bleStatus = getViewModel().bleStatusLiveData.value as Boolean?
        val connected = bleStatus ?: false
        // && binds tighter than ||. For example, disconnected gives GONE, connected with
        // diagnosticStatus 0 gives GONE, connected with status 2 gives VISIBLE, and connected with
        // no selected bike gives VISIBLE.
        val bike = getViewModel().selectedBikeLiveData.value as Bike?
        binding.errorImg.visibility =
            if (!connected || bike != null && bike.diagnosticStatus == 0) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<FragmentUserBikesBinding>(
        inflater, R.layout.fragment_user_bikes, container, false).also {
        binding = it
        // Ties binding expressions to the view's lifecycle, so their LiveData observation ends
        // when the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onStop() {
        super.onStop()
        getViewModel().run {
            // Both timers stop whenever the fragment is no longer visible.
            stopBleTimer()
            stopIotTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        getViewModel().run {
            // A fresh LiveData is requested on every resume and observed with viewLifecycleOwner.
            statusLiveData = bikeIotInformationRepository.observeSetting()
            statusLiveData!!.observe(viewLifecycleOwner, statusObserver)
        }
    }

    override fun onPause() {
        super.onPause()
        // The safe call covers an onPause that arrives before any onResume has set the field.
        statusLiveData?.removeObserver(statusObserver)
        getViewModel().run { stopIotBleTimer() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (permissionResultHandler.value as PermissionHelper).onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the observers so layout expressions can resolve the view model from the
        // first frame.
        binding.vm = getViewModel()
        getViewModel().selectedBikeLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 17)))
        // Runs in the fragment's lifecycleScope, which can outlast the view created here.
        lifecycleScope.launch(block = LifecycleRepeatCollector(this))
        // One-shot events use EventObserver; plain state uses ObserverAdapter.
        getViewModel().showMessageEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 7)))
        getViewModel().showErrorEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 8)))

        // 預設為未連接 BLE
        val bleStatus = getViewModel().bleStatusLiveData.value as Boolean?
        if (bleStatus != null) {
            // Seeds the header from the current value so the icon is right before the first
            // observer callback; a null value takes the else branch and shows the disconnected
            // icon.
            bleConnected = bleStatus
            binding.isBleConnected = bleStatus
            if (bleConnected) binding.ivHeaderBle.setImageResource(R.drawable.icon_ble_4)
            else binding.ivHeaderBle.setImageResource(R.drawable.icon_ble_disconnect)
            // updateErrorImage re-reads the BLE status itself rather than using bleConnected.
            updateErrorImage()
        } else {
            bleConnected = false
            binding.isBleConnected = false
            binding.ivHeaderBle.setImageResource(R.drawable.icon_ble_disconnect)
            updateErrorImage()
        }

        // The MQTT icon uses the same two drawables as the BLE icon; null means disconnected.
        val mqttStatus = getViewModel().mqttStatusLiveData.value as Boolean?
        if (mqttStatus != null) {
            if (mqttStatus) binding.ivHeaderMqtt.setImageResource(R.drawable.icon_ble_4)
            else binding.ivHeaderMqtt.setImageResource(R.drawable.icon_ble_disconnect)
        } else {
            binding.ivHeaderMqtt.setImageResource(R.drawable.icon_ble_disconnect)
        }

        // These observers are added after the seeding above, so their callbacks handle later
        // changes.
        getViewModel().bleStatusLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 9)))
        getViewModel().mqttStatusLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 10)))
        getViewModel().navigateToBikeEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 11)))
        getViewModel().navigateToAddBikeEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 12)))
        getViewModel().requestBlePermissionEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 13)))
        getViewModel().requestLocationEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 14)))
        getViewModel().showLoadingEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 15)))
        getViewModel().hideLoadingEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 18)))
        getViewModel().showDialogEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 19)))
        getViewModel().bikeUnlockedEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 20)))
        getViewModel().bikeLockedEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 21)))
        getViewModel().pmStatusLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 1)))
        getViewModel().pm2StatusLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 2)))
        getViewModel().disconnectEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 3)))
        getViewModel().connectEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 4)))
        getViewModel().scanEvent.observe(viewLifecycleOwner,
            EventObserver(BikesFragmentCallback(this, 5)))
        getViewModel().powerLevelLiveData.observe(viewLifecycleOwner,
            ObserverAdapter(BikesFragmentCallback(this, 6)))

        // Each layout gets a listener with its own index, 0 to 4.
        binding.bleLayout.setOnClickListener(BikesFragmentClickListener(this, 0))
        binding.bikeInfoLayout.setOnClickListener(BikesFragmentClickListener(this, 1))
        binding.mqttLayout.setOnClickListener(BikesFragmentClickListener(this, 2))
        binding.settingLayout.setOnClickListener(BikesFragmentClickListener(this, 3))
        binding.diagnosticLayout.setOnClickListener(BikesFragmentClickListener(this, 4))
    }



}
