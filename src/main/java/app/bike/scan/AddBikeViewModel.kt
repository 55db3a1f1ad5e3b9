/*
 * Holds the bike and MQTT repositories, a LiveData of UI states wrapped in OrientationEvent, and
 * the signed-in user as LiveData.
 */
package app.bike.scan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterNotNull
import app.misc.OrientationEvent
import app.repository.BikeRepository
import app.repository.MqttInfoRepository
import app.repository.UserRepository

class AddBikeViewModel(
        val bikeRepository: BikeRepository,
        val mqttInfoRepository: MqttInfoRepository,
        userRepository: UserRepository,
        application: Application
) : AndroidViewModel(application)
{
    val stateLiveData = MutableLiveData<OrientationEvent<app.model.DetailUiState<Any?>>>()

    /**
     * filterNotNull drops null emissions, so observers see only a present user; asLiveData
     * collects the flow while observers are active.
     */
    val userSession = userRepository.userFlow.filterNotNull().asLiveData<Any>()
}
