/*
 * Fetches cycling statistics, stamps them with the local user's id and stores them. It returns
 * null without calling the API when no user is stored.
 */
package app.repository

class StatisticsUploader(private val repository: CyclingRepository) {
    suspend fun upload(): Long? {
        val user = repository.userDao.loadUser() ?: return null
        val statistics = repository.cyclingApi.getCyclingStatistics()
        statistics.id = user.id
        return repository.statisticsDao.insertCyclingStatistics(statistics)
    }
}
