/*
 * Holds one battery reminder's slider range and its chosen value. The two subclasses add nothing,
 * so only the class tells BMS and IoT reminders apart.
 */
package app.model

/**
 * A battery reminder's threshold slider. Its value moves in steps of stepSize from minValue to
 * maxValue; the seek bar counts from zero, so a progress p means the value p + offset.
 */
sealed class BatteryReminderItem(
    @JvmField var currentValue: Int,
    @JvmField val maxValue: Int,
    @JvmField val stepSize: Int,
    @JvmField val minValue: Int
) {
    /**
     * threshold is another name for currentValue: setting either one changes what the other reads.
     */
    var threshold: Int
        get() = currentValue
        set(value) {
            currentValue = value
        }

    /**
     * For the IoT reminder (20 to 80), offset is 20, so progress 0 stands for 20.
     */
    val offset: Int get() = minValue

    val step: Int get() = stepSize
}

/** The bike battery's (BMS) reminder, for example 0 to 75 in steps of 25. */
class BmsBatteryReminderItem(threshold: Int, maxValue: Int, stepSize: Int, minValue: Int) :
    BatteryReminderItem(threshold, maxValue, stepSize, minValue)

/** The IoT module's battery reminder, for example 20 to 80 in steps of 20. */
class IotBatteryReminderItem(threshold: Int, maxValue: Int, stepSize: Int, minValue: Int) :
    BatteryReminderItem(threshold, maxValue, stepSize, minValue)

/** The seek bar listener's name for [BatteryReminderItem]. */
typealias BatteryReminderItem2 = BatteryReminderItem
