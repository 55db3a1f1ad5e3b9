/*
 * Exposes the default bike and the list of devices shown for binding. loadDevices turns a Bike
 * into that list, which the list screen reads from bikeList.
 */
package ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.BikeRepository
import app.model.DeviceData
import app.model.DeviceType
import tw.com.prinevia.bikonnect2.data.Bike

class BindListViewModel(
    bikeRepository: BikeRepository,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Observes the repository's default bike; it is not linked to bikeList, so bikeList only
     * changes through loadDevices.
     */
    val bikes = bikeRepository.observeDefaultBike()
    val bikeList = MutableLiveData<List<DeviceData>>()

    /** The bike's bindable devices, each with its bound serial number (null: not bound). */
    fun loadDevices(bike: Bike) {
        // Always three entries, in the order HMI, IOT, LOCK. Assigning value is a setValue call,
        // so loadDevices must run on the main thread.
        bikeList.value = listOf(
            DeviceData(DeviceType.HMI, bike.hmi?.hmiSerialNumber),
            DeviceData(DeviceType.IOT, bike.iot?.iotSerialNumber),
            DeviceData(DeviceType.LOCK, bike.lock?.lockSerialNumber)
        )
    }
}
