/*
 * Gathers the repositories, Bluetooth manager and MQTT connection that the replacement coroutines
 * use. status is the LiveData through which those coroutines report loading, success or error.
 */
package ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.misc.OrientationEvent
import app.scan.BikeConnectionManager
import mqtt2.MqttConnection
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository

class ReplaceDeviceViewModel(
    val bikeRepository: BikeRepository,
    val bluetoothModel: BikeConnectionManager,
    val userRepository: UserRepository,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Filled by background coroutines through postValue, with each state wrapped in an
     * OrientationEvent.
     */
    val status = MutableLiveData<OrientationEvent<Any?>>()
}
