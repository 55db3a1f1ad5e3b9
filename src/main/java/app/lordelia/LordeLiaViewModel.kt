/*
 * Holds the state of the e-bike computer version screen. checkStatus is the single source for
 * three derived Boolean LiveData, and each other mutable/read-only pair lets handlers post values
 * while the screen only observes. checkBluetooth starts the flow. When the bike is connecting it
 * marks the check as CHECKING, and otherwise it emits a navigation event. updateInfo is filled by
 * the version check in VersionActionHandler action 0 and read again by its action 2.
 */
package app.lordelia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.misc.OrientationEvent
import app.modules.ModuleLambda
import app.repository.BikeRepository
import app.repository.EquipmentRepository
import app.scan.BikeConnectionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import tw.com.prinevia.bikonnect2.data.EquipmentUpdateInfo

class LordeLiaViewModel(
    val bluetoothModel: BikeConnectionManager,
    val equipmentRepository: EquipmentRepository,
    val bikeRepository: BikeRepository
): ViewModel() {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val checkStatus = MutableLiveData<CheckStatus>()
    /**
     * Each mapped LiveData is recomputed on every checkStatus change, and it casts the
     * ModuleLambda result to Boolean, so a non-Boolean result throws.
     */
    val checkStatusText: LiveData<Boolean> = checkStatus.map { ModuleLambda(3)(it) as Boolean }
    val statusColor: LiveData<Boolean> = checkStatus.map { ModuleLambda(4)(it) as Boolean }
    val statusIcon: LiveData<Boolean> = checkStatus.map { ModuleLambda(5)(it) as Boolean }
    val mutableErrorEvent = MutableLiveData<OrientationEvent<Int>>()
    val errorEvent: LiveData<OrientationEvent<Int>> = mutableErrorEvent
    val mutableDialog = MutableLiveData<String>()
    val dialogEvent: LiveData<String> = mutableDialog
    val mutableVersion = MutableLiveData<String>()
    val version: LiveData<String> = mutableVersion
    val mutableLatest = MutableLiveData<OrientationEvent<Unit>>()
    val latest: LiveData<OrientationEvent<Unit>> = mutableLatest
    val mutableNavigation: MutableLiveData<OrientationEvent<Unit>> = MutableLiveData()
    val navigation: LiveData<OrientationEvent<Unit>>
        get() = mutableNavigation
    /**
     * lateinit: any read before a successful version check throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateInfo :EquipmentUpdateInfo
    fun checkBluetooth() {
        // A null connecting value counts as not connecting. Because it uses value rather than
        // postValue, this must be called on the main thread.
        if (bluetoothModel.connecting.value == true) checkStatus.value = CheckStatus.CHECKING
        else mutableNavigation.value = OrientationEvent(Unit)
    }
}
