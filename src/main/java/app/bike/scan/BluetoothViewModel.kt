package app.bike.scan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.BikeRepository
import app.scan.BikeConnectionManager
import app.scan.BluetoothScanManager
import kotlin.concurrent.thread

class BluetoothViewModel(application: Application,
                         val bluetoothModel: BikeConnectionManager,
                         val bikeRepository: BikeRepository) : AndroidViewModel(application) {

    /**
     * Taken from bluetoothModel, so jobs scan with the same manager the connection side holds.
     */
    val bluetoothManager: BluetoothScanManager = bluetoothModel.scanManager

    /**
     * Receives LoadingState, ErrorState or SuccessState from the jobs, hence typed Any.
     */
    val messages: MutableLiveData<Any> = MutableLiveData()

    val deviceReady: MutableLiveData<Boolean> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    private val status: MutableLiveData<Any> = MutableLiveData()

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
            !manager.isScanning) thread { manager.startScan() }
    }
}
