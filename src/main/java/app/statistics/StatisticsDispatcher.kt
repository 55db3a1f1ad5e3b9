/*
 * Updates one statistic of the shared CollectedData per call, chosen by the kind number fixed at
 * construction, so separate instances cover separate figures. Max speed and average speed are
 * gated by StatisticsStrategy.shouldUpdateStatistics, while the other kinds run on every call.
 * Each branch reads the current CollectedData and its latest raw points and writes the result back
 * into CollectedData.
 */
package app.statistics

import app.events.StatisticsStrategy
import app.location.SegmentKinds
import app.location2.CollectedData
import app.cycling.state.CyclingStatusDefault
import kotlin.math.roundToLong

class StatisticsDispatcher(@JvmField val kind: Int) :
    StatisticsUpdater {
    override fun update(collectedData: CollectedData, statisticsCalculationStrategy: StatisticsStrategy) {
        when (kind) {
            // Kind 0 does nothing, and kind 1 clears power to 0 on every call.
            0 -> {}
            1 -> collectedData.power = 0 // POWER
            2 -> {
                // MAX_SPEED
                if (StatisticsStrategy.shouldUpdateStatistics(collectedData)) {
                    collectedData.maxSpeed = Math.max(collectedData.maxSpeed, collectedData.speed)
                }
            }

            3 -> {
                // TIME
                val currentTime = collectedData.lastRawData ?: return
                val endTimeMillis = currentTime.time

                // A startTime of 0 means unset, so the first timed point becomes the start.
                if (collectedData.startTime == 0L) {
                    collectedData.startTime = endTimeMillis
                }

                collectedData.endTime = endTimeMillis

                // The difference is divided by 1000 and rounded half up, so a difference of 1500
                // gives 2.
                collectedData.totalDuration =
                    ((endTimeMillis - collectedData.startTime) / 1000f).roundToLong()
            }

            4 -> {
                // CADENCE
                val lastRawData = collectedData.lastRawData ?: return
                if (!lastRawData.isEBikeConnected) {
                    // Without an e-bike, the current cadence is cleared, but the totals, max and
                    // average keep their earlier values.
                    collectedData.cadence = null
                    return
                }
                // A missing cadence counts as 0. It is added to the total and checked against the
                // max, but it is not counted below.
                val cadence = lastRawData.eBikeCadence ?: 0f
                collectedData.cadence = cadence
                collectedData.totalCadence += cadence
                collectedData.maxCadence = Math.max(collectedData.maxCadence, cadence)

                if (cadence > 0) {
                    collectedData.excludingZeroCadenceCount++
                }
                // The average divides by the non-zero count only, so zeros do not lower it. For
                // example, 60, 0 and 90 give a total of 150, a count of 2 and an average of 75.
                if (collectedData.excludingZeroCadenceCount > 0) {
                    collectedData.averageCadence =
                        collectedData.totalCadence / collectedData.excludingZeroCadenceCount
                }
            }

            5 -> {
                // AVERAGE_SPEED
                if (StatisticsStrategy.shouldUpdateStatistics(collectedData)) {
                    val durationSeconds = collectedData.sportDuration
                    // This check prevents division by zero before any sport time has been
                    // recorded.
                    if (durationSeconds > 0) {
                        collectedData.averageSpeed =
                            collectedData.sportDistance / durationSeconds
                    }
                }
            }

            else -> {
                val previousPoint = collectedData.rawData
                val currentPoint = collectedData.lastRawData

                // The gap from rawData to lastRawData, in whole seconds. It is 0 if either point
                // is missing.
                val timeDeltaMillis = if (previousPoint != null && currentPoint != null) {
                    ((currentPoint.time - previousPoint.time) / 1000f).roundToLong()
                } else {
                    0L
                }

                val cyclingStatus = collectedData.cyclingStatus
                // Each gap is added to exactly one bucket, chosen by status. Any status other than
                // PAUSE, AUTO_PAUSE or START adds nothing.
                if (cyclingStatus == CyclingStatusDefault.PAUSE) {
                    // MANUAL_PAUSE_DURATION
                    collectedData.manualPauseDuration += timeDeltaMillis
                } else if (cyclingStatus == CyclingStatusDefault.AUTO_PAUSE) {
                    // AUTO_PAUSE_DURATION
                    collectedData.autoPauseDuration += timeDeltaMillis
                } else if (cyclingStatus == CyclingStatusDefault.START) {
                    // Any abnormalType other than DRIFT, OTHER or NORMAL throws
                    // NoWhenBranchMatchedException.
                    when (collectedData.abnormalType) {
                        SegmentKinds.DRIFT -> {
                            collectedData.invalidDurationByDrift += timeDeltaMillis
                        }

                        SegmentKinds.OTHER -> {
                            collectedData.invalidDurationByHighSpeed += timeDeltaMillis
                        }

                        SegmentKinds.NORMAL -> {
                            // Gaps longer than 1 s count as doze rather than sport time. A 3 s gap
                            // goes to dozeDuration, while a 1 s gap goes to sportDuration.
                            if (timeDeltaMillis > 1) {
                                collectedData.dozeDuration += timeDeltaMillis
                            } else {
                                collectedData.sportDuration += timeDeltaMillis
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }

                }


            }
        }
    }

}
