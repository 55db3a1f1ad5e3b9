/*
 * Holds the running totals, peaks and latest readings of one ride as plain mutable fields,
 * together with the raw samples they came from. Callers write the fields directly and call reset()
 * to return every field except sensors to its initial value before reuse. equals and hashCode
 * cover the numeric, status, sensor and segment fields but not rawData or lastRawData, so two
 * instances that differ only in their raw samples compare equal. Floating-point fields are
 * compared with compareTo, which keeps equals consistent with hashCode and makes NaN equal to NaN.
 */
package app.location2

import app.cycling.state.CyclingStatus
import app.core.SegmentKind
import app.location.SegmentKinds
import java.util.concurrent.CopyOnWriteArraySet

class CollectedData {

    /**
     * Latest and previous raw samples; they are left out of equals, hashCode and toString, and
     * reset sets both back to null.
     */
    var rawData: RawData? = null
    var lastRawData: RawData? = null
    /**
     * Starts at -1 rather than 0, and reset restores -1, so a cleared instance never equals one
     * whose battery usage was set to 0.
     */
    var batteryUsage: Float = -1f
    var startTime: Long = 0L
    var endTime: Long = 0L
    var totalDuration: Long = 0L
    var sportDuration: Long = 0L
    var manualPauseDuration: Long = 0L
    var autoPauseDuration: Long = 0L
    var dozeDuration: Long = 0L

    //calories
    var totalCalories: Double = 0.0

    //Speed
    var speed: Float = 0f
    var averageSpeed: Float = 0f
    var maxSpeed: Float = 0f

    //Cadence
    var cadence: Float? = null
    /**
     * The average, total and count for cadence, and likewise for heart rate and power below, are
     * separate stored fields; nothing in this class derives an average from its total and count.
     */
    var averageCadence: Float = 0f
    var maxCadence: Float = 0f
    var totalCadence: Float = 0f
    var excludingZeroCadenceCount: Int = 0

    //HeartRate
    var averageHeartRate: Float = 0f
    var maxHeartRate: Int = 0
    var totalHeartRate: Int = 0
    var heartRateCount: Int = 0

    //Power
    var power: Int = 0
    var averagePower: Float = 0f
    var maxPower: Int = 0
    var totalPower: Int = 0
    var includeZeroPowerCount: Int = 0

    //Distance
    var totalDistance: Float = 0f
    var sportDistance: Float = 0f

    //Altitude
    var altitude: Double = 0.0
    var gainAltitude: Double = 0.0
    var descentAltitude: Double = 0.0
    /**
     * Both extremes start as NaN rather than 0, and reset restores NaN; because equals uses
     * compareTo, two fresh instances are still equal (NaN.compareTo(NaN) is 0, while NaN == NaN is
     * false).
     */
    var maxAltitude: Double = Double.NaN
    var minAltitude: Double = Double.NaN

    var manualPauseDistance: Float = 0f
    var autoPauseDistance: Float = 0f

    var cyclingStatus: CyclingStatus = CyclingStatus.STOP

    /**
     * CopyOnWriteArraySet copies its backing array on each add or remove, so a thread iterating it
     * walks a snapshot and gets no ConcurrentModificationException while another thread changes
     * it; an element equal to one already present is not added twice. It is a val, and reset
     * leaves its contents in place.
     */
    val sensors = CopyOnWriteArraySet<VitalSign>()

    /**
     * These segment and invalid-distance fields are set back to SegmentKinds.DEFAULT and zero by
     * reset and take part in equals and hashCode like the metrics above.
     */
    var abnormalType: SegmentKind = SegmentKinds.DEFAULT
    var distanceDiff: Float = 0f
    var invalidDistanceByDrift: Float = 0f
    var invalidDistanceByHighSpeed: Float = 0f
    var invalidAutoPauseDistanceByDrift: Float = 0f
    var invalidDurationByDrift: Long = 0L
    var invalidDurationByHighSpeed: Long = 0L

    /**
     * Restores each field to the value its declaration gives, in the same groups, and clears
     * rawData and lastRawData last. sensors is not touched, so its entries survive a reset. A
     * field added to the class must also be added here, or a reused instance carries its old value
     * into its next use.
     */
    fun reset() {
        batteryUsage = -1f
        startTime = 0L
        endTime = 0L
        totalDuration = 0L
        sportDuration = 0L
        manualPauseDuration = 0L
        autoPauseDuration = 0L
        dozeDuration = 0L
        //calories
        totalCalories = 0.0

        //Speed
        speed = 0f
        averageSpeed = 0f
        maxSpeed = 0f

        //Cadence
        cadence = null
        averageCadence = 0f
        maxCadence = 0f
        totalCadence = 0f
        excludingZeroCadenceCount = 0

        //HeartRate
        averageHeartRate = 0f
        maxHeartRate = 0
        totalHeartRate = 0
        heartRateCount = 0

        //Power
        power = 0
        averagePower = 0f
        maxPower = 0
        totalPower = 0
        includeZeroPowerCount = 0

        //Distance
        totalDistance = 0f
        sportDistance = 0f

        //Altitude
        altitude = 0.0
        gainAltitude = 0.0
        descentAltitude = 0.0
        maxAltitude = Double.NaN
        minAltitude = Double.NaN

        manualPauseDistance = 0f
        autoPauseDistance = 0f

        cyclingStatus = CyclingStatus.STOP

        abnormalType = SegmentKinds.DEFAULT
        distanceDiff = 0f
        invalidDistanceByDrift = 0f
        invalidDistanceByHighSpeed = 0f
        invalidAutoPauseDistanceByDrift = 0f
        invalidDurationByDrift = 0L
        invalidDurationByHighSpeed = 0L

        rawData = null
        lastRawData = null
    }

    /**
     * Compares field by field and returns false at the first mismatch. Float and Double fields use
     * compareTo, so NaN equals NaN and 0.0 differs from -0.0, which matches how their hashCode
     * values behave. The nullable cadence goes through the boxed equals, so null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectedData) return false

        if (batteryUsage.compareTo(other.batteryUsage) != 0) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (totalDuration != other.totalDuration) return false
        if (sportDuration != other.sportDuration) return false
        if (manualPauseDuration != other.manualPauseDuration) return false
        if (autoPauseDuration != other.autoPauseDuration) return false
        if (dozeDuration != other.dozeDuration) return false
        if (totalCalories.compareTo(other.totalCalories) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (averageSpeed.compareTo(other.averageSpeed) != 0) return false
        if (maxSpeed.compareTo(other.maxSpeed) != 0) return false
        if (cadence != other.cadence) return false
        if (averageCadence.compareTo(other.averageCadence) != 0) return false
        if (maxCadence.compareTo(other.maxCadence) != 0) return false
        if (totalCadence.compareTo(other.totalCadence) != 0) return false
        if (excludingZeroCadenceCount != other.excludingZeroCadenceCount) return false
        if (averageHeartRate.compareTo(other.averageHeartRate) != 0) return false
        if (maxHeartRate != other.maxHeartRate) return false
        if (totalHeartRate != other.totalHeartRate) return false
        if (heartRateCount != other.heartRateCount) return false
        if (power != other.power) return false
        if (averagePower.compareTo(other.averagePower) != 0) return false
        if (maxPower != other.maxPower) return false
        if (totalPower != other.totalPower) return false
        if (includeZeroPowerCount != other.includeZeroPowerCount) return false
        if (totalDistance.compareTo(other.totalDistance) != 0) return false
        if (sportDistance.compareTo(other.sportDistance) != 0) return false
        if (manualPauseDistance.compareTo(other.manualPauseDistance) != 0) return false
        if (autoPauseDistance.compareTo(other.autoPauseDistance) != 0) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (gainAltitude.compareTo(other.gainAltitude) != 0) return false
        if (descentAltitude.compareTo(other.descentAltitude) != 0) return false
        if (maxAltitude.compareTo(other.maxAltitude) != 0) return false
        if (minAltitude.compareTo(other.minAltitude) != 0) return false
        if (cyclingStatus != other.cyclingStatus) return false
        // Set equality is by content: both sets must hold the same VitalSign elements, whatever
        // order they were added in.
        if (sensors != other.sensors) return false
        if (abnormalType != other.abnormalType) return false
        if (distanceDiff.compareTo(other.distanceDiff) != 0) return false
        if (invalidDistanceByDrift.compareTo(other.invalidDistanceByDrift) != 0) return false
        if (invalidDistanceByHighSpeed.compareTo(other.invalidDistanceByHighSpeed) != 0) return false
        if (invalidAutoPauseDistanceByDrift.compareTo(other.invalidAutoPauseDistanceByDrift) != 0) return false
        if (invalidDurationByDrift != other.invalidDurationByDrift) return false
        if (invalidDurationByHighSpeed != other.invalidDurationByHighSpeed) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, in the same order, multiplying the running
     * result by 31 at each step; Int overflow wraps silently. Int fields are added as they are,
     * and Float and Double use their bit-based hashCode, so values that are equal under compareTo
     * hash alike. For example, with running result r, an excludingZeroCadenceCount of 3 gives 31 *
     * r + 3.
     */
    override fun hashCode(): Int {
        var result = batteryUsage.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + sportDuration.hashCode()
        result = 31 * result + manualPauseDuration.hashCode()
        result = 31 * result + autoPauseDuration.hashCode()
        result = 31 * result + dozeDuration.hashCode()
        result = 31 * result + totalCalories.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + averageSpeed.hashCode()
        result = 31 * result + maxSpeed.hashCode()
        // A null cadence contributes 0.
        result = 31 * result + (cadence?.hashCode() ?: 0)
        result = 31 * result + averageCadence.hashCode()
        result = 31 * result + maxCadence.hashCode()
        result = 31 * result + totalCadence.hashCode()
        result = 31 * result + excludingZeroCadenceCount
        result = 31 * result + averageHeartRate.hashCode()
        result = 31 * result + maxHeartRate
        result = 31 * result + totalHeartRate
        result = 31 * result + heartRateCount
        result = 31 * result + power
        result = 31 * result + averagePower.hashCode()
        result = 31 * result + maxPower
        result = 31 * result + totalPower
        result = 31 * result + includeZeroPowerCount
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + sportDistance.hashCode()
        result = 31 * result + manualPauseDistance.hashCode()
        result = 31 * result + autoPauseDistance.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + gainAltitude.hashCode()
        result = 31 * result + descentAltitude.hashCode()
        result = 31 * result + maxAltitude.hashCode()
        result = 31 * result + minAltitude.hashCode()
        result = 31 * result + cyclingStatus.hashCode()
        // A set's hashCode is the sum of its elements' hashes, so the order in which sensors were
        // added does not change the result.
        result = 31 * result + sensors.hashCode()
        result = 31 * result + abnormalType.hashCode()
        result = 31 * result + distanceDiff.hashCode()
        result = 31 * result + invalidDistanceByDrift.hashCode()
        result = 31 * result + invalidDistanceByHighSpeed.hashCode()
        result = 31 * result + invalidAutoPauseDistanceByDrift.hashCode()
        result = 31 * result + invalidDurationByDrift.hashCode()
        result = 31 * result + invalidDurationByHighSpeed.hashCode()
        return result
    }

    /**
     * Lists the same fields that equals compares and omits rawData and lastRawData. The leading
     * label is a fixed literal, not taken from the class name, so renaming the class leaves this
     * output unchanged.
     */
    override fun toString(): String {
        return "BikonnectCollectedDataImpl" + "(batteryUsage=$batteryUsage, startTime=$startTime, endTime=$endTime, totalDuration=$totalDuration, sportDuration=$sportDuration, manualPauseDuration=$manualPauseDuration, " + "autoPauseDuration=$autoPauseDuration, dozeDuration=$dozeDuration, totalCalories=$totalCalories, speed=$speed, averageSpeed=$averageSpeed, maxSpeed=$maxSpeed, " + "cadence=$cadence, averageCadence=$averageCadence, maxCadence=$maxCadence, totalCadence=$totalCadence, excludingZeroCadenceCount=$excludingZeroCadenceCount, " + "averageHeartRate=$averageHeartRate, maxHeartRate=$maxHeartRate, totalHeartRate=$totalHeartRate, heartRateCount=$heartRateCount, power=$power, averagePower=$averagePower, " + "maxPower=$maxPower, totalPower=$totalPower, includeZeroPowerCount=$includeZeroPowerCount, totalDistance=$totalDistance, sportDistance=$sportDistance, " + "manualPauseDistance=$manualPauseDistance, autoPauseDistance=$autoPauseDistance, altitude=$altitude, gainAltitude=$gainAltitude, " + "descentAltitude=$descentAltitude, maxAltitude=$maxAltitude, minAltitude=$minAltitude, cyclingStatus=$cyclingStatus, sensors=$sensors, " + "abnormalType=$abnormalType, distanceDiff=$distanceDiff, invalidDistanceByDrift=$invalidDistanceByDrift, invalidDistanceByHighSpeed=$invalidDistanceByHighSpeed, " + "invalidAutoPauseDistanceByDrift=$invalidAutoPauseDistanceByDrift, invalidDurationByDrift=$invalidDurationByDrift, invalidDurationByHighSpeed=$invalidDurationByHighSpeed" + ")"
    }
}
