package location

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.BikeApi
import app.misc.OrientationEvent
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.repository.BikeSettingRepository
import app.settings.BikeIotSettings
import tracking.LocationUpdateListener
import tw.com.prinevia.bikonnect2.data.BikeIotInformation
import tw.com.prinevia.bikonnect2.data.BikeSetting
import java.util.Timer

/**
 * State of the IoT location screen: the bike's last reported position (locationLiveData), its
 * defense settings (positionLiveData), the loading state of a location request, and the events
 * that open and close the full-screen map.
 */
class IoTLocationViewModel(
    private val bikeService: BikeApi,
    bikeSettingRepository: BikeSettingRepository,
    val tracker: NativeLocationProvider,
    application: Application
) : AndroidViewModel(application) {

    /** The 60 s refresh timer; created on first use and cancelled by the screen. */
    val timer = lazy { Timer() }

    /** The phone's last GPS fix, null until the tracker delivers one. */
    var lastLocation: Location? = null

    val trackCallback = object : LocationUpdateListener {
        override fun onLocationChanged(location: Location) {
            lastLocation = location
        }
    }

    val positionLiveData: LiveData<BikeSetting?> = bikeSettingRepository.observeSetting()
    val interlayerLiveData = MutableLiveData<DetailUiState<BikeIotInformation>>()
    val encodeLiveData = MutableLiveData<OrientationEvent<Boolean>>()
    val searchdevTaskLiveData = MutableLiveData<String?>()
    val addrLiveData = MutableLiveData<OrientationEvent<Unit>>()
    val backEvent = MutableLiveData<OrientationEvent<Unit>>()
    val locationLiveData = MutableLiveData<BikeIotInformation>()

    /**
     * Fetches the bike's last positions for the current bike id; the loading state goes
     * LOADING, then SUCCESS with the result or ERROR with the exception.
     */
    suspend fun loadLocation() {
        interlayerLiveData.postValue(LoadingState(null))
        try {
            val info = bikeService.getBikeIotLocation(BikeIotSettings.getBikeId2())
            locationLiveData.postValue(info)
            interlayerLiveData.postValue(SuccessState(info))
        } catch (e: Exception) {
            interlayerLiveData.postValue(ErrorState(e))
        }
    }
}
