/*
 * Registers a scanned bike with the backend, then reports its odometer and battery charge. Both
 * results are saved locally, and the outcome is posted to the view model's messages. Any failure
 * along the way, including an exception, ends in the same ErrorState naming the bike.
 */
package app.bike.scan

import app.model.ErrorState
import app.model.SuccessState
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.data.BikeParameters

class AddBikeJob(private val viewModel: BluetoothViewModel,
                 private val parameters: BikeParameters,
                 private val bikeName: String,
                 private val odo: Double, private val batterySoc: Int) {

    /** Runs on the IO dispatcher (ScanAndSaveCallback): the outcome is posted. */
    suspend fun run() {
        val repository = viewModel.bikeRepository
        val messages = viewModel.messages

        try {
            val bike = repository
                    .bikeService
                    .addBike(parameters)
                    .also {
                        // The locally read odometer and charge overwrite the values the server
                        // returned, so these are what the update call sends; a missing battery
                        // throws and is caught below.
                        it.odo = odo.toDouble()
                        it.battery!!.batterySoc = batterySoc.toDouble()
                    }

            // The timestamp is in whole seconds, e.g. 5_500 ms becomes 5.
            val odoAnswer = repository
                    .bikeService.updateMotorBatteryPower(bike.id.toString(), bike.odo!!, bike.battery!!.batterySoc!!, System.currentTimeMillis() / 1000)
                    .also {
                        it.id = bike.id
                    }

            // `&&` short-circuits, so if saveBike returns false, saveUpdateResult is never called.
            if (repository.saveBike(bike) && repository.saveUpdateResult(odoAnswer)) {
                // Only a bike flagged as default becomes the settings' bike id.
                if (bike.isDefault) BikeIotSettings.instance.bikeId = bike.id

                messages.postValue(SuccessState(bike))
            } else {
                messages.postValue(ErrorState<Any>(RuntimeException("Can not add $bikeName to my bike")))
            }
        } catch (e: Exception) {
            messages.postValue(ErrorState<Any>(RuntimeException("Can not add $bikeName to my bike")))
        }
    }
}
