package ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.BikeRepository
import app.model.DeviceData

class BindListViewModel(
    bikeRepository: BikeRepository,
    application: Application
) : AndroidViewModel(application) {
    val bikes = bikeRepository.observeDefaultBike()
    /**
     * Read by BindListCallback to count main devices that already have a number.
     */
    val bikeList = MutableLiveData<List<DeviceData>>()
}
