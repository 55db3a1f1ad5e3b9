/*
 * Rebuilds the local bike table from the server. It clears the table, fetches the bike list, and
 * then either stores the list through SaveBikesLambda on the IO dispatcher or, for an empty list,
 * sets the bike ID to -1. Exceptions are printed and returned as a failed Result.
 */
package app.repository

import app.settings.BikeIotSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PurgeBikesAction(private val repository: BikeRepository) : suspend (CoroutineScope) -> Result<Unit?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit?> = scope.purgeBikes()

    private suspend fun CoroutineScope.purgeBikes(): Result<Unit?> {
        return runCatching {
            // Clearing comes first, so a failed or null fetch leaves the table empty.
            repository.bikeDao.clear()

            val bikes = repository.bikeService.getBikes().data
                ?: return@runCatching null

            when {
                // No bikes left; reset the current bike ID
                bikes.isEmpty() -> {
                    BikeIotSettings.instance.bikeId = -1
                }

                else ->
                    SaveBikesLambda(bikes, repository).also { lambda ->
                        withContext(Dispatchers.IO) { lambda.invoke(this) }
                    }
            }
            Unit
        }.onFailure { error ->
            error.printStackTrace()
        }
    }
}
