/*
 * Stores address, then sets deviceReady; must run on the main thread.
 */
package app.bike.scan

class SelectDeviceJob(private val viewModel: BluetoothViewModel, private val address: String?) {

    fun run() {
        viewModel.selectedAddress = address
        viewModel.deviceReady.value = true
    }
}
