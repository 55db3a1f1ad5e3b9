package altitude

/** Where the ride's altitude comes from. */
enum class AltitudeDataSource { GPS, PRESSURE }
