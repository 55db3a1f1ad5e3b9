/*
 * Carries one sample of sensor and location readings: electric-bike values, wheel and crank
 * revolution counters with their event times, heart rate, power, GPS fix data, pressure and
 * trainer values. It implements LocationInfo by overriding longitude and latitude as mutable
 * fields. Most fields are var and are written after construction. equals, hashCode and toString
 * cover every field, and Float and Double fields are compared through compareTo, so NaN matches
 * NaN.
 */
package app.location2

import app.geo.LocationInfo

class RawData : LocationInfo {

    var isEBikeConnected: Boolean = false
    var eBikeSpeed: Float = 0f
    var eBikeDistance: Float = 0f
    /**
     * eBikeCadence and eBikeTuning are nullable and start as null, unlike the other e-bike fields,
     * which start at 0 or false; equals compares them through the boxed equals, and hashCode maps
     * null to 0.
     */
    var eBikeCadence: Float? = null
    var eBikeBattery: Float = 0f
    var eBikeTuning: Int? = null
    /**
     * The wheel and crank event times are Int, wheel revolutions is a Long and crank revolutions
     * an Int. hashCode adds the Int fields directly and folds the Long through Long.hashCode,
     * which XORs its high and low 32 bits.
     */
    var currentLastWheelEventTime: Int = 0
    var currentWheelRevolutions: Long = 0
    var currentLastCrankEventTime: Int = 0
    var currentCrankRevolutions: Int = 0
    /**
     * isCscConnected, heartRate, isHeartRateConnected, power, isPowerConnected and the three
     * trainer fields are val with fixed initializers. The class has no constructor parameters and
     * is not open, so every instance holds false or 0 in these fields; equals and hashCode still
     * include them.
     */
    val isCscConnected: Boolean = false
    val heartRate: Int = 0
    val isHeartRateConnected: Boolean = false
    val power: Int = 0
    val isPowerConnected: Boolean = false
    var time: Long = 0L
    var gpsTime: Long = 0L
    var gpsAltitude: Double = 0.0
    var accuracy: Float = 0f
    /**
     * These override LocationInfo and are declared var, so a sample's position can be set after
     * construction; both default to 0.0.
     */
    override var longitude: Double = 0.0
    override var latitude: Double = 0.0
    var gpsSpeed: Float = 0f
    var bearing: Float = 0f
    var isLocationLost: Boolean = false
    var pressure: Float = 0f
    val trainerSpeed: Float = 0f
    val trainerPower: Int = 0
    val isBikeTrainerConnected: Boolean = false

    /**
     * Compares every field in declaration order and stops at the first difference. Using compareTo
     * on Float and Double keeps equality consistent with their hashCode: two samples whose bearing
     * is NaN compare equal, while bearings of 0f and -0f do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawData) return false

        if (isEBikeConnected != other.isEBikeConnected) return false
        if (eBikeSpeed.compareTo(other.eBikeSpeed) != 0) return false
        if (eBikeDistance.compareTo(other.eBikeDistance) != 0) return false
        if (eBikeCadence != other.eBikeCadence) return false
        if (eBikeBattery.compareTo(other.eBikeBattery) != 0) return false
        if (eBikeTuning != other.eBikeTuning) return false
        if (currentLastWheelEventTime != other.currentLastWheelEventTime) return false
        if (currentWheelRevolutions != other.currentWheelRevolutions) return false
        if (currentLastCrankEventTime != other.currentLastCrankEventTime) return false
        if (currentCrankRevolutions != other.currentCrankRevolutions) return false
        if (isCscConnected != other.isCscConnected) return false
        if (heartRate != other.heartRate) return false
        if (isHeartRateConnected != other.isHeartRateConnected) return false
        if (power != other.power) return false
        if (isPowerConnected != other.isPowerConnected) return false
        if (time != other.time) return false
        if (gpsTime != other.gpsTime) return false
        if (gpsAltitude.compareTo(other.gpsAltitude) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (gpsSpeed.compareTo(other.gpsSpeed) != 0) return false
        if (bearing.compareTo(other.bearing) != 0) return false
        if (isLocationLost != other.isLocationLost) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (trainerSpeed.compareTo(other.trainerSpeed) != 0) return false
        if (trainerPower != other.trainerPower) return false
        if (isBikeTrainerConnected != other.isBikeTrainerConnected) return false

        return true
    }

    /**
     * Combines all fields in the same order as equals, multiplying by 31 at each step and wrapping
     * on Int overflow; Boolean fields contribute their Boolean.hashCode.
     */
    override fun hashCode(): Int {
        var result = isEBikeConnected.hashCode()
        result = 31 * result + eBikeSpeed.hashCode()
        result = 31 * result + eBikeDistance.hashCode()
        result = 31 * result + (eBikeCadence?.hashCode() ?: 0)
        result = 31 * result + eBikeBattery.hashCode()
        result = 31 * result + (eBikeTuning?.hashCode() ?: 0)
        result = 31 * result + currentLastWheelEventTime
        result = 31 * result + currentWheelRevolutions.hashCode()
        result = 31 * result + currentLastCrankEventTime
        result = 31 * result + currentCrankRevolutions
        result = 31 * result + isCscConnected.hashCode()
        result = 31 * result + heartRate
        result = 31 * result + isHeartRateConnected.hashCode()
        result = 31 * result + power
        result = 31 * result + isPowerConnected.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + gpsTime.hashCode()
        result = 31 * result + gpsAltitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + gpsSpeed.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + isLocationLost.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + trainerSpeed.hashCode()
        result = 31 * result + trainerPower
        result = 31 * result + isBikeTrainerConnected.hashCode()
        return result
    }

    /**
     * Includes every field, and the leading label is a fixed string, not taken from the class
     * name.
     */
    override fun toString(): String {
        return "BikonnectRawDataImpl(" +
                "isEBikeConnected=$isEBikeConnected, eBikeSpeed=$eBikeSpeed, eBikeDistance=$eBikeDistance, " +
                "eBikeCadence=$eBikeCadence, eBikeBattery=$eBikeBattery, eBikeTuning=$eBikeTuning, " +
                "currentLastWheelEventTime=$currentLastWheelEventTime, currentWheelRevolutions=$currentWheelRevolutions, " +
                "currentLastCrankEventTime=$currentLastCrankEventTime, currentCrankRevolutions=$currentCrankRevolutions, " +
                "isCscConnected=$isCscConnected, heartRate=$heartRate, isHeartRateConnected=$isHeartRateConnected, " +
                "power=$power, isPowerConnected=$isPowerConnected, time=$time, gpsTime=$gpsTime, " +
                "gpsAltitude=$gpsAltitude, accuracy=$accuracy, longitude=$longitude, latitude=$latitude, " +
                "gpsSpeed=$gpsSpeed, bearing=$bearing, isLocationLost=$isLocationLost, pressure=$pressure, " +
                "trainerSpeed=$trainerSpeed, trainerPower=$trainerPower, " +
                "isBikeTrainerConnected=$isBikeTrainerConnected)"
    }
}
