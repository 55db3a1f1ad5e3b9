/*
 * Holds the repositories, Bluetooth manager and MQTT connection that the bind actions use, and two
 * LiveData streams on which those actions post wrapped UI states.
 */
package ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.scan.BikeConnectionManager
import app.misc.OrientationEvent
import mqtt2.MqttConnection
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository

class BikeViewModel(
    val bikeRepository: BikeRepository,
    val bluetoothModel: BikeConnectionManager,
    val userRepository: UserRepository,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
    application: Application
) : AndroidViewModel(application) {

    /**
     * BindDeviceAction posts its loading, success and error states here; MqttConnectFlow and
     * MqttConnectAction post to resultState.
     */
    val bindState: MutableLiveData<OrientationEvent<Any?>> = MutableLiveData()
    val resultState: MutableLiveData<OrientationEvent<Any?>> = MutableLiveData()
}
