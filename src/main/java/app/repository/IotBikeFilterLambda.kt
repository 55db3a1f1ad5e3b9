package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tw.com.prinevia.bikonnect2.data.Bike

internal class IotBikeFilterLambda(private val repository: BikeRepository) : suspend () -> List<Bike>? {
    override suspend fun invoke(): List<Bike>? {
        // Step 1: Fetch bikes from the service
        val bikeResponse = repository.bikeService.getBikes()
        // Null response data ends the call with null before anything is saved.
        val bikes = bikeResponse.data?.toList() ?: return null

        // Step 2: Save the bikes to the dao
        SaveBikesLambda(bikes.toTypedArray(), repository).also { lambda ->
            withContext(Dispatchers.IO) { lambda.invoke(this) }
        }

        // Step 3: Filter the bikes that have IoT devices
        val iotBikes = bikes.filter { it.iot != null }

        // By this point the save on Dispatchers.IO has completed.
        return iotBikes
    }
}
