/*
 * Callable as a suspend function with a scope: it stores the first default bike's id in
 * BikeIotSettings, then saves every bike through the repository's DAO cast to BikeDaoImpl. Unlike
 * refreshBikes, no local bikes are removed.
 */
package app.repository

import app.dao.BikeDaoImpl
import app.settings.BikeIotSettings
import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.data.Bike

class SaveBikesLambda(
    private val bikes: Array<Bike>,
    private val repository: BikeRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            bikes.firstOrNull { it.isDefault == true }?.run {
                BikeIotSettings.instance.bikeId = id
            }
            //将设置为true的那辆车作为默认车辆写进sharedpreference
            val bs = bikes.toList()
            (repository.bikeDao as BikeDaoImpl).saveBikes(bs)
        } catch (e: Exception) {
            // Any exception, a failed cast included, is printed and swallowed.
            e.printStackTrace()
        }
    }
}
