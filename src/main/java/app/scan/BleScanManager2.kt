/*
 * Drives a BLE scanner with fixed settings and service-UUID filters, records in an observable flag
 * whether a scan is running, and matches scan results to stored DeviceConfigs by advertised
 * service UUID. scanForDevice looks for one serial number. It installs a one-shot scanResultBlock,
 * clears resultLiveData and starts a filtered scan, then a background thread waits on the lock's
 * condition for up to 6000 ms. After the wait it stops the scan and calls timeoutCallback if
 * nothing matched. The matcher and the waiting thread share the lock, the condition and a local
 * find flag.
 */
package app.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.repository.DeviceConfigRepository
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import logging.AppLog
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat as BleScanner
import no.nordicsemi.android.support.v18.scanner.ScanFilter as BleScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult as AddBikeItem
import no.nordicsemi.android.support.v18.scanner.ScanSettings as BleScanSettings
import no.nordicsemi.android.support.v18.scanner.ScanSettings.Builder as ScanSettingsBuilder
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import tw.com.prinevia.bikonnect2.data.DeviceConfig

open class BleScanManager2(val deviceConfigRepository:DeviceConfigRepository) {


    /**
     * Subclasses may override this, and startScan and stopScan set it as the logger tag before
     * each message.
     */
    open val tag: String
        get() = "ScanManager"

    /**
     * Does nothing until scanForDevice replaces it with its serial-number matcher.
     */
    var scanResultBlock :((AddBikeItem)-> Unit) ?= {

    }

    val scanner: BleScanner = BleScanner.getScanner()
    val resultLiveData = MutableLiveData<ArrayList<AddBikeItem>>()
    /**
     * True from startScan until stopScan, so repeated stopScan calls stop the scanner only once,
     * and scanForDevice will not start a second scan.
     */
    val scanningState = ObservableBoolean()

    val lock = ReentrantLock()
    val condition = lock.newCondition()

    // scanMode 2, callbackType 1 (all matches), results batched every 1000 ms
    val scanSettings: BleScanSettings = ScanSettingsBuilder().apply {
        setReportDelay(1000L)
        setCallbackType(1)
        setScanMode(2)
        // Batching is therefore not requested from the Bluetooth hardware, even where supported.
        setUseHardwareBatchingIfSupported(false)

    }.build()



    val scanCallback : ScanResultListener = ScanResultListener(this)


    /**
     * Reloads every stored config on each call and returns the first whose serviceUuid is among
     * the advertised UUIDs. It returns null when there is no scan record, no advertised UUID list,
     * or no match, and a malformed serviceUuid string makes ParcelUuid.fromString throw.
     */
    fun findDeviceConfig(result: AddBikeItem): DeviceConfig? {
        val deviceConfigs = deviceConfigRepository.loadAllDeviceConfigs()
        val scanRecord = result.scanRecord ?: return null
        return deviceConfigs.firstOrNull {
            val deviceServiceUuid = ParcelUuid.fromString(it.serviceUuid)
            scanRecord.serviceUuids?.contains(deviceServiceUuid) == true
        }
        }



    fun startScan(serviceUuids: List<BleScanFilter>) {
        // The Handler delivers scan callbacks on the main thread.
        scanner.startScan(serviceUuids, scanSettings, scanCallback,Handler(Looper.getMainLooper()))
        // A filter without a service UUID appears as "null" in this comma-separated log text.
        val uuidStr = serviceUuids.joinToString { it.serviceUuid?.uuid.toString() }
        AppLog.logger.apply { setTag(tag); logDebug("藍芽掃描已開始！(@ ServiceUUId : ${uuidStr})") }
        scanningState.set(true)
    }

    fun stopScan() {
        if(scanningState.get()) {
            AppLog.logger.apply { setTag(tag); logDebug("藍芽掃描已結束！") }
            scanner.stopScan(scanCallback)
            scanningState.set(false)
        }
    }

    /**
     * Calls timeoutCallback right away, on the caller's thread, when Bluetooth is off or a scan is
     * already running. Otherwise exactly one of block or timeoutCallback runs once.
     */
    fun scanForDevice(serviceUid:ParcelUuid,
                      serialNumber: String,
                      block:(BluetoothDevice)->Unit,
                      timeoutCallback:()->Unit
    ) {
        if(BluetoothAdapter.getDefaultAdapter().isEnabled) {

            if(!scanningState.get()) {
                var find = false
                // The bike advertises its serial number as its name. Sets find before forwarding
                // the device, so the waiting thread, woken here, sees the match and skips the
                // timeout path.
                scanResultBlock ={
                    if (it.device.name == serialNumber && !find) {
                        find = true
                        block.invoke(it.device)
                        lock.withLock { condition.signalAll() }
                    }
                }
                // A bike listed by an earlier scan (same address and rssi) would be skipped as
                // already seen, so this scan starts from an empty list.
                resultLiveData.postValue(ArrayList())
                startScan(listOf(BleScanFilter.Builder().setServiceUuid(serviceUid).build()))
                // The wait runs on its own thread because scan callbacks arrive on the main
                // looper, and blocking that looper would keep any match from ever arriving.
                thread(start = true, name = null, block = {

                    // Wait until a matching device is reported or the time runs out
                    val waitTime: Int = 6000
                    val startMoment: Long = System.currentTimeMillis()
                    lock.withLock {
                        do {
                            val elapsedTime = System.currentTimeMillis() - startMoment
                            val waitingTime = waitTime - elapsedTime
                            // The remaining time is recomputed after each wakeup. A wakeup at 2500
                            // ms without a match waits only the remaining 3500 ms, so the total
                            // stays within 6000 ms.
                            if(waitingTime <= 0) break
                            condition.await(waitingTime, TimeUnit.MILLISECONDS)

                            // find is read while holding the lock, after the matcher has signalled
                            // under the same lock.
                            if(find) break

                        } while (true)
                    }
                    stopScan()
                    if(!find) {
                        // This and stopScan run on the waiting thread, not on the main thread.
                        timeoutCallback()
                    }
                })

            } else {
                // The running scan is left untouched, and this request just times out.
                timeoutCallback()

            }


        } else {
        timeoutCallback()
        }


    }


}
