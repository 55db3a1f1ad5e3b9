package app.model

/**
 * What a settings row stands for: the rows of the settings tab (e-bike computer version, IoT
 * version, notification language, battery reminder), of the bike settings (e-bike, IoT device)
 * and of the battery-type chooser (BMS, IoT).
 */
enum class BikeSettingsModel {
    E_BIKE_COMPUTER_VERSION,
    IOT_VERSION,
    NOTIFICATION_LANGUAGE,
    BATTERY_REMINDER,
    EBIKE,
    IOT_DEVICE,
    BMS,
    IOT
}
