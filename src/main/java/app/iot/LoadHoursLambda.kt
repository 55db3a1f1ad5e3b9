/*
 * Fetches the bike's IoT location record, replaces its hourly positions depending on the Bluetooth
 * link, reports the first position to the service and posts the record to iotInformation.
 */
package app.iot

import app.settings.BikeIotSettings
import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.data.BikeIotInformation

class LoadHoursLambda(
    private val iotSwitchViewModel: IotSwitchViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        iotSwitchViewModel.bikeIotRepository.run {
            try {
                val bikeIotInformation = bikeService.getBikeIotLocation(iotSwitchViewModel.qos) as BikeIotInformation
                iotSwitchViewModel.run {
                    // Bluetooth off drops points with both coordinates at or below zero; true or
                    // null uses the last phone location, stamped with the current time in seconds,
                    // or an empty list.
                    val hours = when (bluetoothConnected.value) {
                        false -> bikeIotInformation.hours?.filter { it.latitude > 0 || it.longitude > 0 }
                        else -> lastLocation?.let {
                            listOf(
                                BikeIotInformation.Hour(
                                    (System.currentTimeMillis() / 1000).toInt(),
                                    it.latitude, it.longitude
                                )
                            )
                        } ?: emptyList()
                    }
                    bikeIotInformation.hours = hours
                    // send the first position of the list to the service
                    hours?.firstOrNull()?.run {
                        bikeService.updateLastLocation(
                            BikeIotSettings.instance.getBikeId(),
                            latitude, longitude, timestamp
                        )
                    }
                    iotInformation.postValue(bikeIotInformation)
                }
            } catch (e: Exception) {
                // Any failure, including a response that is not a BikeIotInformation, is only
                // printed and nothing is posted.
                e.printStackTrace()
            }
        }
    }
}
