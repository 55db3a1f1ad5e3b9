/*
 * One implementation per statistic; update gets the shared collected data together with the
 * strategy to use.
 */
package app.statistics

import app.events.StatisticsStrategy
import app.location2.CollectedData

/** One statistic worked out from the newest sample in [CollectedData]. */
interface StatisticsUpdater {
    fun update(collectedData: CollectedData, statisticsCalculationStrategy: StatisticsStrategy)
}
