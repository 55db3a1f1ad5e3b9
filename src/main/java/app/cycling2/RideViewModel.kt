/*
 * Holds the state of a ride screen. LiveData feeds status, map camera, upload result, ride state
 * and orientation to the UI, and the attached service and repositories serve stop and upload.
 * Uploading is delegated to stopRideCoroutine, which reads this view model's service, bike id,
 * repository and uploadLiveData.
 */
package app.cycling2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.misc.OrientationEvent
import app.misc.OrientationTracker
import app.misc.RideMapController
import app.model.DetailUiState as UploadResource
import app.repository.CyclingRepository
import app.repository.DashboardRepository
import app.settings.BikeIotSettings
import ride.ui.ScanStateParcel
import tw.com.prinevia.bikonnect2.cycling.CyclingService

class RideViewModel(
    private val dashboardRepository: DashboardRepository,
    val cyclingRecordRepository: CyclingRepository,
    val rideMapController: RideMapController,
    private val orientationUtils: OrientationTracker,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Stays null until assigned from outside. stopRide skips its calls while it is null, but the
     * upload path dereferences it with !!, so it must be set before uploadRide.
     */
    var cyclingService: CyclingService? = null

    var rideActive = false

    /**
     * Read once when the view model is built, so later changes to the stored bike id are not
     * picked up. stopRideCoroutine stamps this value onto the saved ride.
     */
    val bikeId =BikeIotSettings.getBikeId2()

    val serviceConnection = ScanStateParcel(this, 1)

    val statusLiveData = MutableLiveData<OrientationEvent<Boolean>>()
    val mapLiveData = rideMapController.cameraState
    val uploadLiveData = MutableLiveData<OrientationEvent<UploadResource<Unit>>>()
    /**
     * Starts as an event holding false, and only stopRide(true) replaces it with true.
     */
    val rideStateLiveData = MutableLiveData(OrientationEvent(false))

    val orientationLiveData = orientationUtils.orientationLiveData

    /** Hands a device angle in degrees to the orientation tracker. */
    fun updateOrientation(degrees: Int) = orientationUtils.updateOrientation(degrees)

    /** Stops the ride, saves its record and uploads its FIT file, reporting on uploadLiveData. */
    suspend fun uploadRide() = stopRideCoroutine(this)

    /**
     * Discards and then stops the ride on the service, and both calls are skipped when no service
     * is attached. The ride state is set with setValue, so a clearing call must run on the main
     * thread.
     */
    fun stopRide(clear:Boolean){
        cyclingService?.discard()
        cyclingService?.stopRide()
        if (clear){
            rideStateLiveData.value = OrientationEvent(true)
        }
    }



}
