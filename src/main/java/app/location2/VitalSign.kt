package app.location2

/** The sources a ride reads besides the e-bike: the location (DEFAULT) and the barometer. */
enum class VitalSign { DEFAULT, PRESSURE }
