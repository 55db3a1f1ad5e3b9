/*
 * Keeps the current bike's settings in a local store keyed by BikeIotSettings.getBikeId2(), and
 * mirrors defense changes made through BikeApi into it. Each update method calls the server first,
 * then reloads, edits and saves the local record, so a throwing call leaves local data untouched.
 */
package app.repository

import androidx.lifecycle.LiveData
import api.BikeApi
import app.dao.BikeStatementHolder2
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.data.Defense

class BikeSettingRepository(
    val bikeService: BikeApi,
    private val bikeSettingDao: BikeStatementHolder2
) {
    /**
     * With no stored row, this returns a fresh BikeSetting for the ID, which is not persisted
     * until saveSetting runs.
     */
    fun loadSetting(): BikeSetting {
        return bikeSettingDao.getSetting(BikeIotSettings.getBikeId2())
            ?: BikeSetting(BikeIotSettings.getBikeId2())
    }

    fun observeSetting(): LiveData<BikeSetting?> {
        return bikeSettingDao.getSetting2(BikeIotSettings.getBikeId2())
    }

    suspend fun saveSetting(setting: BikeSetting) {
        bikeSettingDao.batchInsert(setting)
    }

    suspend fun updateMovementDetection(enabled: Boolean) {
        bikeService.updateTamperDetection(
            BikeIotSettings.getBikeId2(),
            Defense.TamperDetection(enabled)
        ).apply {
            // Inside apply, notifyMoving is read from the server reply, while isIoTOpen is set to
            // true whatever the requested flag was.
            val setting = this@BikeSettingRepository.loadSetting()
            setting.defense.notifyMoving = notifyMoving
            setting.defense.isIoTOpen = true
            saveSetting(setting)
        }
    }

    suspend fun updateTracking(tracking: Boolean) {
        bikeService.updateLocationTracking(
            BikeIotSettings.getBikeId2(),
            Defense.LocationTracking(tracking)
        ).apply {
            val setting = this@BikeSettingRepository.loadSetting()
            setting.defense.tracking = this.tracking
            saveSetting(setting)
        }
    }
}
