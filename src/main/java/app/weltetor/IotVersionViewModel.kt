/*
 * Holds the IoT version screen's state as LiveData that the activity's observers fill and read.
 * statusData drives three derived streams for title, subtitle and button text. bike and updateInfo
 * are set by the observer during the version check, and batteryLevel stays -1 until device info is
 * read.
 */
package app.weltetor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.misc.OrientationEvent as Event
import app.repository.BikeRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.settings.BikeIotSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.modules.ModuleLambda as StatusMapper
import mqtt2.MqttConnection
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.EquipmentUpdateInfo

class IotVersionViewModel(
    bikeRepository: BikeRepository,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    val equipmentRepository: EquipmentRepository,
    val bikeSharedPreferences: BikeIotSettings
) : ViewModel() {
    /**
     * Both bike and updateInfo are lateinit. bike is set when a non-null default bike arrives, and
     * updateInfo after the equipment check; reading either one earlier throws.
     */
    lateinit var bike: Bike
    lateinit var updateInfo: EquipmentUpdateInfo
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val bikeData = bikeRepository.observeDefaultBike()
    val statusData = MutableLiveData<UpdateStatus>()
    /**
     * Title, subtitle and button text are all mapped from statusData, so posting one status
     * updates all three.
     */
    val titleData = statusData.map(StatusMapper(15))
    @JvmField val subtitleData = statusData.map(StatusMapper(16))
    @JvmField val buttonTextData = statusData.map(StatusMapper(17))
    val errorData = MutableLiveData<Event<Int>>()
    /**
     * Each State field holds the same LiveData instance as its Data field, not a copy.
     */
    @JvmField val errorState = errorData
    val versionData = MutableLiveData<String>()
    @JvmField val versionState = versionData
    val latestVersionData = MutableLiveData<String>()
    val latestVersionState = latestVersionData
    @JvmField val dialogData = MutableLiveData<Event<Unit>>()
    val dialogState = dialogData
    /**
     * -1 until device info supplies the battery reading.
     */
    var batteryLevel: Int = -1
}
