package model

/** What every ride shown in a list has: its time zone offset, moving time and distance. */
abstract class RideSummary {
    abstract val timeZone: Int
    abstract val rideDuration: Long
    abstract val totalDistance: Float
}
