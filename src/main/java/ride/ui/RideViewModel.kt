/*
 * Holds ride screen state: the repositories used by RideStopUploader, map and orientation LiveData
 * taken from their controllers, and values wrapped in OrientationEvent. cyclingService is assigned
 * from outside and may be null, which is why stopRide uses safe calls.
 */
package ride.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.misc.OrientationEvent
import app.misc.OrientationTracker
import app.misc.RideMapController
import app.model.Dashboard
import app.model.DetailUiState
import app.repository.CyclingRepository
import app.repository.DashboardRepository
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.cycling.CyclingService

class RideViewModel(
    val dashboardRepository: DashboardRepository,
    val cyclingRecordRepository: CyclingRepository,
    val rideMapController: RideMapController,
    val orientationUtils: OrientationTracker,
    application: Application
) : AndroidViewModel(application) {

    var cyclingService: CyclingService? = null

    /**
     * Read once when the view model is created; RideStopUploader copies it onto each record it
     * saves.
     */
    val bikeId = BikeIotSettings.getBikeId2()

    val timerObserver = ScanStateParcel(this, 0)

    val dashboardSettings = MutableLiveData<OrientationEvent<Boolean>>()

    val rideMapState = rideMapController.cameraState

    val uploadStatus = MutableLiveData<OrientationEvent<DetailUiState<*>>>()

    val dialogState = MutableLiveData(
            OrientationEvent(false)
    )

    val orientation = orientationUtils.orientationLiveData

    /** The map controller, which also takes the screen rotation and re-centres the camera. */
    val displayController: RideMapController get() = rideMapController

    /**
     * Discards and stops the ride without the save and upload that RideStopUploader performs, and
     * does nothing if no service is set; the dialog event is posted only when showDialog is true.
     */
    fun stopRide(showDialog: Boolean) {
        cyclingService?.discard()
        cyclingService?.stopRide()
        if(showDialog)
            dialogState.postValue(OrientationEvent(true))
    }
}
