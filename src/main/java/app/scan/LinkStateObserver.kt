/*
 * Turns one BLE client's connection callbacks into BikeConnectionManager's LiveData. onDeviceReady
 * counts as up, a failed connect or a disconnect counts as down, and the connecting, connected and
 * disconnecting callbacks change nothing. setTimerRunning publishes the link flag (connected for
 * IoT, connecting for HMI) and recomputes connectionState. It then swaps that link's own timer and
 * reading: IoT uses scanTimer and speedStatus, HMI uses timeoutTimer and motorStatus, so neither
 * link touches the other's timer.
 */
package app.scan

import android.bluetooth.BluetoothDevice
import app.model.ConnectionState
import app.timeout.TimeoutHolder
import java.util.Timer

/**
 * Follows one BLE client's link for BikeConnectionManager (in the sources, the merged
 * MultiDispatcher kind 6 for the HMI client and CallbackAdapter kind 19 for the IoT client).
 * While a link is up its RSSI is polled every second (ScanTimerTask); when it drops, the reading
 * becomes Integer.MIN_VALUE. The HMI link wins the connection state; the IoT link shows only
 * while the HMI one is down.
 */
class LinkStateObserver(private val manager: BikeConnectionManager, private val iot: Boolean) : TimeoutHolder {
    override fun onDeviceConnecting(device: BluetoothDevice) {}
    override fun onDeviceConnected(device: BluetoothDevice) {}
    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) = setTimerRunning(false)
    override fun onDeviceReady(device: BluetoothDevice) = setTimerRunning(true)
    override fun onDeviceDisconnecting(device: BluetoothDevice) {}
    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) = setTimerRunning(false)

    fun setTimerRunning(running: Boolean) {
        val bike = manager
        if (iot) {
            bike.connected.postValue(running)
            // The connection kind changes only when the HMI link is down (connecting is exactly false).
            if (bike.connecting.value == false) {
                bike.connectionState.postValue(if (running) ConnectionState.IOT else ConnectionState.NONE)
            }
        } else {
            // postValue applies later on the main thread, so connected.value below is the last
            // applied value, not one posted in this call. Example: HMI drops while connected is
            // true and the state becomes IOT; false or null gives NONE.
            bike.connecting.postValue(running)
            bike.connectionState.postValue(
                if (running) ConnectionState.HMI else if (bike.connected.value == true) ConnectionState.IOT else ConnectionState.NONE
            )
        }
        // Stopping cancels and purges the timer and sets the reading to Integer.MIN_VALUE.
        // Starting schedules ScanTimerTask at once and then every 1000 ms on a new Timer.
        val old = if (iot) bike.scanTimer else bike.timeoutTimer
        old?.cancel()
        old?.purge()
        if (!running) {
            (if (iot) bike.speedStatus else bike.motorStatus).postValue(Integer.MIN_VALUE)
        } else {
            val timer = Timer()
            if (iot) bike.scanTimer = timer else bike.timeoutTimer = timer
            timer.schedule(ScanTimerTask(bike, if (iot) 0 else 1), 0L, 1000L)
        }
    }
}
