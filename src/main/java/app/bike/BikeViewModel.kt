/*
 * Holds the repositories and connection managers that the bike extension functions in this package
 * use, and the LiveData fields those functions post to. Callers observe these fields for progress
 * and results.
 */
package app.bike

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ChargingNotificationSync
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository
import app.scan.BikeConnectionManager
import mqtt2.MqttConnection

internal class BikeViewModel(
    val bikeRepository: BikeRepository,
    val settingRepository: ChargingNotificationSync,
    val bluetoothModel: BikeConnectionManager,
    val userRepository: UserRepository,
    val mqttInfoRepository: MqttInfoRepository,
    val mqttManager: MqttConnection,
) : ViewModel() {

    val loadingState = MutableLiveData<Any>()
    /**
     * loadBike posts loading, success or error states here.
     */
    val connectState = MutableLiveData<Any>()
    /**
     * connectMqtt posts loading, success or error states here.
     */
    val statusMessage = MutableLiveData<Any>()
    val errorState = MutableLiveData<Any>()
    val notifyState = MutableLiveData<Any>()
    /**
     * updateBikeList posts items of mixed types here: headers, bikes and the add entry.
     */
    val bikeListState = MutableLiveData<List<Any>>()
    val dataStore = bikeRepository.allBikes

}
