package app.bike.scan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.misc.OrientationEvent
import app.repository.BikeRepository
import app.scan.BikeConnectionManager
import app.scan.BleScanManager2
import android.os.ParcelUuid
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.nordicsemi.android.support.v18.scanner.ScanResult

class BluetoothViewModel(application: Application,
                         val bluetoothModel: BikeConnectionManager,
                         val bikeRepository: BikeRepository) : AndroidViewModel(application) {

    /**
     * Taken from bluetoothModel, so jobs scan with the same manager the connection side holds.
     */
    val bluetoothManager: BleScanManager2 = bluetoothModel.scanManager

    /**
     * Receives LoadingState, ErrorState or SuccessState from the jobs, hence typed Any.
     */
    val messages: MutableLiveData<Any> = MutableLiveData()

    val deviceReady: MutableLiveData<Boolean> = MutableLiveData()

    val loading: MutableLiveData<OrientationEvent<Boolean>> = MutableLiveData()

    val status: MutableLiveData<Any> = MutableLiveData()

    /**
     * Stays null until SelectDeviceJob stores an address.
     */
    var selectedAddress: String? = null

    val devices = bluetoothModel.saveResult

    val bikeAddEvents = bluetoothModel.scanResults

    /**
     * Scans on a background thread if Bluetooth is on and no scan is running
     */
    fun startScan() {
        val manager = bluetoothManager

        if (BluetoothAdapter.getDefaultAdapter().isEnabled &&
            !manager.scanningState.get()) thread {
            // One filter per configured vendor service UUID.
            manager.startScan(manager.deviceConfigRepository.loadAllDeviceConfigs().map {
                ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(it.serviceUuid)).build() })
        }
    }

    /**
     * Adds the scanned device the user picked (SearchBikeObserver mode 4): ConnectDeviceJob connects
     * to it and saves the bike; its progress goes to messages.
     */
    fun addBike(item: ScanResult) = ConnectDeviceJob(this, item).run()

    /**
     * The name typed on EnterBikeNameFragment (null keeps the advertised one) for the bike being
     * added (SelectDeviceJob); deviceReady then starts the save.
     */
    suspend fun selectDevice(name: String?) = withContext(Dispatchers.Main) { SelectDeviceJob(this@BluetoothViewModel, name).run() }
}
