/*
 * Keeps bike data in step between the server and local storage: bikeService does the remote calls,
 * bikeDao holds bikes, bikeInfoDao's database holds one update result per bike, and diagnosisDao
 * holds diagnoses. refreshBikes pulls the bike list, stores the default bike's id in
 * BikeIotSettings, and replaces the local set; getCurrentBike later reads that stored id back.
 * updateBikeWithResult needs that current bike, then writes a fetched update both as an
 * update-result row and onto the bike. observeBike and getBikeInfoBy read the same bike_info row,
 * one as live data and one once.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import api.BikeApi
import api.ModuleApi
import app.dao.BikeDao
import app.dao.BikeStatementHolder
import app.dao.DiagnosisDao
import app.diagnosis2.Diagnosis
import app.settings.BikeIotSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult
import tw.com.prinevia.bikonnect2.data.diagnosis.Battery
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller

class BikeRepository(val bikeService: BikeApi,
                          internal val bikeModulesService: ModuleApi,
                          val bikeDao: BikeDao,
                          private val bikeInfoDao: BikeStatementHolder,
                          private val diagnosisDao: DiagnosisDao) {
    val allBikes: LiveData<List<Bike>> = bikeDao.allBikes

    fun updateDiagnosis(connectId: Int, bikeId: Long, battery: Battery? = null, controller: Controller? = null){
        // Reuses the stored diagnosis for connectId or starts a new one. Only non-null arguments
        // overwrite, so a call with just a battery keeps the stored controller. For a stored
        // diagnosis the bikeId argument is not applied.
        val diagnosis = (diagnosisDao.getDiagnosis(connectId) ?: Diagnosis(connectId, bikeId, null, null, null)).apply {
            battery?.let {
                this.battery = it
            }
            controller?.let {
                this.controller = it
            }
        }
        diagnosisDao.insert(diagnosis)
    }

    /**
     * Sets the default bike on the server first, then refreshes, so the refreshed list already
     * shows the new default.
     */
    suspend fun refreshBikeModules(bikeId: Int) {
        bikeService.setDefaultBike(bikeId)
        refreshBikes()
    }

    fun observeDefaultBike() = bikeDao.defaultBike

    /**
     * The server delete comes first; if it throws, the local row is kept.
     */
    suspend fun deleteBike(bikeId: Int) {
        bikeService.deleteBike(bikeId)
        bikeDao.deleteBike(bikeId)
    }

    fun getCurrentBike(): Bike? {
        // Reads the id stored by refreshBikes or SaveBikesLambda.
        val connectId = BikeIotSettings.instance.bikeId
        return bikeDao.getBikeById(connectId)
    }

    suspend fun refreshBikes() {
        withContext(Dispatchers.IO) {
            // Null data is treated as an empty list.
            val listBikes = bikeService.getBikes().data?.toList() ?: emptyList()
            // Only a bike with isDefault exactly true counts; if none, the stored id stays as it
            // was.
            val default = listBikes.firstOrNull { it.isDefault == true }
            default?.let { bike ->
                //Set properties from default bike
                BikeIotSettings.instance.bikeId = bike.id
            }
            // Removal runs before saving, so the fetched list decides which bikes remain.
            bikeDao.removeNotOwnedBikes(listBikes)
            bikeDao.saveBikes(listBikes)
        }

    }


    suspend fun updateBikeWithResult() {

        withContext(Dispatchers.IO) {
            // With no current bike the block ends here and nothing is fetched.
            val bike = getCurrentBike() ?: return@withContext null
            val updateBike = bikeService.getDefaultBikeUpdate()
            // When the bike has no battery, power is kept only in the update result.
            bike.battery?.batterySoc = updateBike.power
            bike.odo = updateBike.distance
            // Keys the result by the local bike id, so observeBike and getBikeInfoBy with that id
            // find it.
            updateBike.id = bike.id

            // Two separate writes; a failure in saveBike leaves the update result already stored.
            saveUpdateResult(updateBike)
            saveBike(bike)


        }

    }

    suspend fun saveBike(bike: Bike): Boolean {
        return bikeDao.saveBike(bike) > 0L
    }

    fun saveUpdateResult(info: UpdateBikeResult): Boolean {
        // Inserts inside a transaction and counts a returned row id above 0 as success.
        return bikeInfoDao.database.runInTransaction(Callable { bikeInfoDao.statement.insertAndReturnId(info) }) > 0L
    }

    /** The stored update result (distance, power, time) of one bike, followed as bike_info changes. */
    fun observeBike(bikeId: Int): LiveData<UpdateBikeResult?> =
        bikeInfoDao.database.invalidationTracker.createLiveData(arrayOf("bike_info"), false, Callable {
            // Re-run whenever bike_info changes; only the first matching row is read, and a
            // missing column throws.
            val q = RoomSQLiteQuery.acquire("SELECT * FROM bike_info WHERE id = ?", 1)
            q.bindLong(1, bikeId.toLong())
            try {
                query(bikeInfoDao.database, q, false, null).use { c ->
                    if (!c.moveToFirst()) null
                    else UpdateBikeResult(c.getInt(c.getColumnIndexOrThrow("id")), c.getDouble(c.getColumnIndexOrThrow("distance")),
                        c.getDouble(c.getColumnIndexOrThrow("power")), c.getInt(c.getColumnIndexOrThrow("updatedAt")))
                }
            } finally {
                // In finally so the query is released even when reading throws.
                q.release()
            }
        })

    /** The stored update result (distance, power, time) of one bike, or null when none is stored. */
    suspend fun getBikeInfoBy(bikeId: Int): UpdateBikeResult? = withContext(Dispatchers.IO) {
        val q = RoomSQLiteQuery.acquire("SELECT * FROM bike_info WHERE id = ?", 1)
        q.bindLong(1, bikeId.toLong())
        try {
            query(bikeInfoDao.database, q, false, null).use { c ->
                if (!c.moveToFirst()) null
                else UpdateBikeResult(c.getInt(c.getColumnIndexOrThrow("id")), c.getDouble(c.getColumnIndexOrThrow("distance")),
                    c.getDouble(c.getColumnIndexOrThrow("power")), c.getInt(c.getColumnIndexOrThrow("updatedAt")))
            }
        } finally {
            q.release()
        }
    }
}
