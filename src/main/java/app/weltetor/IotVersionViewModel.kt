package app.weltetor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.misc.Event
import app.repository.BikeRepository
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.settings.BikeIotSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import livedata.CyclingStatisticsLiveData
import mapping.StatusMapper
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
     * Both lateinit fields throw if read before they are set. bike is set when a bike is observed,
     * and updateInfo is set by the version check.
     */
    lateinit var bike: Bike
    lateinit var updateInfo: EquipmentUpdateInfo
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val bikeData: CyclingStatisticsLiveData = bikeRepository.observeDefaultBike()
    val statusData = MutableLiveData<UpdateStatus>()
    /**
     * These three follow statusData and are recomputed on every status change.
     */
    val titleData = statusData.map(StatusMapper(15))
    val subtitleData = statusData.map(StatusMapper(16))
    val buttonTextData = statusData.map(StatusMapper(17))
    val errorData = MutableLiveData<Event<Int>>()
    val errorState = errorData
    val versionData = MutableLiveData<String>()
    val versionState = versionData
    val latestVersionData = MutableLiveData<String>()
    val latestVersionState = latestVersionData
    val dialogData = MutableLiveData<Unit>()
    val dialogState = dialogData
    /**
     * Stays -1 until device info has been read.
     */
    var batteryLevel: Int = -1
}
