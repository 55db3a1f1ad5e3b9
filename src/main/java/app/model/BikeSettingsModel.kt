/*
 * Lists the settings and chooser rows. The companion only adds aliases: EBIKE is the same constant
 * as BMS, and IOT_DEVICE is IOT.
 */
package app.model

/**
 * What a settings row stands for: the rows of the settings tab (e-bike computer version, IoT
 * version, notification language, battery reminder) and of the battery-reminder chooser, whose
 * two rows the chooser's binding names EBIKE and IOT_DEVICE and its view model BMS and IOT.
 */
enum class BikeSettingsModel {
    E_BIKE_COMPUTER_VERSION,
    IOT_VERSION,
    NOTIFICATION_LANGUAGE,
    BATTERY_REMINDER,
    BMS,
    IOT;

    /**
     * These are aliases, not new entries, so entries still holds six values.
     */
    companion object {
        /** The e-bike's battery row: the BMS reminder. */
        @JvmField val EBIKE = BMS
        /** The IoT device's battery row: the IoT module's reminder. */
        @JvmField val IOT_DEVICE = IOT
    }
}
