/*
 * Applies one of thirteen schema changes to the Room database, chosen by version rather than by
 * the start and end versions handed to Migration. Several branches rebuild a table: create a new_
 * copy with the wanted columns, copy rows by listing columns, drop the old table, then rename the
 * copy. The other branches create or drop a single table. Room checks the resulting tables against
 * its entities after migrate returns, so the column names, types and NOT NULL flags here must
 * match them.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * version is only read by migrate and nothing ties it to startVersion or endVersion, so whoever
 * builds each instance must keep the three consistent.
 */
class VersionedMigration(
    startVersion: Int,
    endVersion: Int,
    val version: Int
) : Migration(startVersion, endVersion) {
    /**
     * Each branch runs its statements in order with no IF EXISTS guards, so execSQL throws and the
     * migration fails if a table is already present on CREATE, or absent on DROP or as a copy
     * source.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            // Rebuilds bike with two more nullable columns, iot_service_uuid and iot_vendor_id.
            // The source bike must already have lockSerialNumber and canKey, which branch 7 adds.
            // The 21 copied columns keep their values and the two new ones start as NULL.
            0 -> {
                db.execSQL(
                    """
            CREATE TABLE new_bike (
                id INTEGER PRIMARY KEY NOT NULL,
                hasLock INTEGER NOT NULL,
                isDefault INTEGER NOT NULL,
                name TEXT NOT NULL,
                picture TEXT NOT NULL,
                userId INTEGER NOT NULL,
                odo REAL,
                diagnosticStatus INTEGER NOT NULL,
                batterySoc REAL,
                serialNumber TEXT,
                iotSerialNumber TEXT,
                latitude REAL,
                longitude REAL,
                power REAL,
                updatedAt INTEGER,
                hmiSerialNumber TEXT,
                motorSerialNumber TEXT,
                serviceUuid TEXT,
                vendorId TEXT,
                lockSerialNumber TEXT,
                canKey TEXT,
                iot_service_uuid TEXT,
                iot_vendor_id TEXT
            )
        """.trimIndent()
                )
                // Columns are matched by position between the INSERT list and the SELECT list, not
                // by name. A source row with NULL in a column the new table marks NOT NULL, such
                // as name or picture, makes the insert fail.
                db.execSQL(
                    """INSERT INTO new_bike(id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iotSerialNumber,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId,
    lockSerialNumber,
    canKey)
    SELECT id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iotSerialNumber,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId,
    lockSerialNumber,
    canKey FROM bike""".trimIndent()
                )
                // The old table is dropped first because new_bike cannot be renamed to bike while
                // a table of that name still exists.
                db.execSQL("DROP TABLE bike")
                // The renamed table keeps each row's original id, because id is copied explicitly
                // rather than reassigned.
                db.execSQL("ALTER TABLE new_bike RENAME TO bike")
            }
            // Rebuilds cycling_raw with an added nullable tuning column; the 13 copied columns
            // carry over and tuning is NULL for every existing row.
            1 -> {
                db.execSQL("""
            CREATE TABLE new_cycling_raw (
            id INTEGER PRIMARY KEY NOT NULL,
            cyclingId TEXT NOT NULL,
            timestamp INTEGER NOT NULL,
            distance REAL NOT NULL,
            speed REAL NOT NULL,
            altitude REAL NOT NULL,
            latitude REAL NOT NULL,
            longitude REAL NOT NULL,
            batterySoc REAL,
            horizontalAccuracy REAL NOT NULL,
            power REAL,
            cadence REAL,
            heartRate REAL,
            tuning INTEGER
            )""".trimIndent())
                // distance, speed, altitude, latitude, longitude and horizontalAccuracy are NOT
                // NULL in the new table, so a NULL in any of them in the old cycling_raw stops the
                // copy.
                db.execSQL("""INSERT INTO new_cycling_raw(id,
cyclingId,
timestamp,
distance,
speed,
altitude,
latitude,
longitude,
batterySoc,
horizontalAccuracy,
power,
cadence,
heartRate)
SELECT id,
cyclingId,
timestamp,
distance,
speed,
altitude,
latitude,
longitude,
batterySoc,
horizontalAccuracy,
power,
cadence,
heartRate FROM cycling_raw""".trimIndent())
                db.execSQL("DROP TABLE cycling_raw")
                db.execSQL("ALTER TABLE new_cycling_raw RENAME TO cycling_raw")
            }
            // Adds todayAutoRecord, keyed by a TEXT id rather than an integer, so the key is not a
            // rowid alias and every insert must supply a non-null id.
            2 -> db.execSQL("""
            CREATE TABLE todayAutoRecord (
            id TEXT PRIMARY KEY NOT NULL,
            date TEXT NOT NULL,
            timezone INTEGER NOT NULL,
            moving_time INTEGER NOT NULL,
            distance REAL NOT NULL,
            image TEXT NOT NULL,
            file TEXT NOT NULL,
            time_stamp INTEGER NOT NULL
            )""".trimIndent())
            // Adds diagnosis; only id and diagnosticTime are required, and every battery_,
            // controller_ and computer_ column may be NULL.
            3 -> db.execSQL("""
            CREATE TABLE diagnosis (
            id INTEGER PRIMARY KEY NOT NULL,
            diagnosticTime INTEGER NOT NULL,
            battery_serialNumber TEXT,
            battery_hardware TEXT,
            battery_firmware TEXT,
            battery_stateOfCharge INTEGER,
            battery_stateOfHealth INTEGER,
            battery_dischargeCurrent REAL,
            battery_cycleCount INTEGER,
            battery_highestTemperature INTEGER,
            battery_lowestTemperature INTEGER,
            battery_totalVoltage REAL,
            controller_serialNumber TEXT,
            controller_hardware TEXT,
            controller_firmware TEXT,
            controller_distanceTraveled REAL,
            controller_temperature INTEGER,
            computer_serialNumber TEXT,
            computer_hardware TEXT,
            computer_firmware TEXT
            )""".trimIndent())
            // Rebuilds user with added nullable picture_uri and cover_uri, copies the other 14
            // columns, then removes bike_iot_information.
            4 -> {
                db.execSQL(
                    """
            CREATE TABLE new_user (
                id INTEGER PRIMARY KEY NOT NULL,
                name TEXT NOT NULL,
                email TEXT,
                gender INTEGER,
                height REAL,
                weight REAL,
                dataUnit INTEGER,
                country TEXT,
                birthday TEXT,
                contactEmail TEXT,
                phone TEXT,
                address TEXT,
                picture TEXT,
                coverPicture TEXT,
                picture_uri TEXT,
                cover_uri TEXT
            )
        """.trimIndent()
                )
                // name is NOT NULL in new_user, so an old user row without a name aborts the copy.
                db.execSQL(
                    """INSERT INTO new_user (id,
    name,
    email,
    gender,
    height,
    weight,
    dataUnit,
    country,
    birthday,
    contactEmail,
    phone,
    address,
    picture,
    coverPicture)
SELECT id,
    name,
    email,
    gender,
    height,
    weight,
    dataUnit,
    country,
    birthday,
    contactEmail,
    phone,
    address,
    picture,
    coverPicture FROM user""".trimIndent()
                )
                db.execSQL("DROP TABLE user")
                db.execSQL("ALTER TABLE new_user RENAME TO user")
                // bike_iot_information must exist at this point, otherwise execSQL throws.
                db.execSQL("DROP TABLE bike_iot_information")
            }
            // Rebuilds bike with 19 columns including iccid, which must already exist in the
            // source table. Source columns outside this list, such as lockSerialNumber or canKey
            // if present, are not carried over.
            5 -> {
                db.execSQL("""
            CREATE TABLE new_bike (
                id INTEGER PRIMARY KEY NOT NULL,
                hasLock INTEGER NOT NULL,
                isDefault INTEGER NOT NULL,
                name TEXT NOT NULL,
                picture TEXT NOT NULL,
                userId INTEGER NOT NULL,
                odo REAL,
                diagnosticStatus INTEGER NOT NULL,
                batterySoc REAL,
                serialNumber TEXT,
                iccid TEXT,
                latitude REAL,
                longitude REAL,
                power REAL,
                updatedAt INTEGER,
                hmiSerialNumber TEXT,
                motorSerialNumber TEXT,
                serviceUuid TEXT,
                vendorId TEXT
            )
        """.trimIndent())
                db.execSQL("""INSERT INTO new_bike(id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iccid,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId)
    SELECT id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iccid,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId FROM bike""".trimIndent())
                db.execSQL("DROP TABLE bike")
                db.execSQL("ALTER TABLE new_bike RENAME TO bike")
            }
            // Adds equipment_type, keyed by a TEXT code, then rebuilds bike so that the iccid
            // column becomes iotSerialNumber.
            6 -> {
                db.execSQL("CREATE TABLE equipment_type (\ncode TEXT PRIMARY KEY NOT NULL,\ntype INTEGER NOT NULL\n)")
                db.execSQL("""
            CREATE TABLE new_bike (
                id INTEGER PRIMARY KEY NOT NULL,
                hasLock INTEGER NOT NULL,
                isDefault INTEGER NOT NULL,
                name TEXT NOT NULL,
                picture TEXT NOT NULL,
                userId INTEGER NOT NULL,
                odo REAL,
                diagnosticStatus INTEGER NOT NULL,
                batterySoc REAL,
                serialNumber TEXT,
                iotSerialNumber TEXT,
                latitude REAL,
                longitude REAL,
                power REAL,
                updatedAt INTEGER,
                hmiSerialNumber TEXT,
                motorSerialNumber TEXT,
                serviceUuid TEXT,
                vendorId TEXT
            )
        """.trimIndent())
                // The rename happens by position: the eleventh INSERT column, iotSerialNumber,
                // receives the eleventh SELECT column, iccid, so a bike whose iccid is A1 ends up
                // with iotSerialNumber A1.
                db.execSQL("""INSERT INTO new_bike(id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iotSerialNumber,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId)
    SELECT id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iccid,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId FROM bike""".trimIndent())
                db.execSQL("DROP TABLE bike")
                db.execSQL("ALTER TABLE new_bike RENAME TO bike")
            }
            // Rebuilds bike with added nullable lockSerialNumber and canKey. The source must
            // already use iotSerialNumber, the name branch 6 gives it. The 19 copied columns keep
            // their values and the two new ones start NULL.
            7 -> {
                db.execSQL("""
            CREATE TABLE new_bike (
                id INTEGER PRIMARY KEY NOT NULL,
                hasLock INTEGER NOT NULL,
                isDefault INTEGER NOT NULL,
                name TEXT NOT NULL,
                picture TEXT NOT NULL,
                userId INTEGER NOT NULL,
                odo REAL,
                diagnosticStatus INTEGER NOT NULL,
                batterySoc REAL,
                serialNumber TEXT,
                iotSerialNumber TEXT,
                latitude REAL,
                longitude REAL,
                power REAL,
                updatedAt INTEGER,
                hmiSerialNumber TEXT,
                motorSerialNumber TEXT,
                serviceUuid TEXT,
                vendorId TEXT,
                lockSerialNumber TEXT,
                canKey TEXT
            )
        """.trimIndent())
                db.execSQL("""INSERT INTO new_bike(id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iotSerialNumber,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId)
    SELECT id,
    hasLock,
    isDefault,
    name,
    picture,
    userId,
    odo,
    diagnosticStatus,
    batterySoc,
    serialNumber,
    iotSerialNumber,
    latitude,
    longitude,
    power,
    updatedAt,
    hmiSerialNumber,
    motorSerialNumber,
    serviceUuid,
    vendorId FROM bike""".trimIndent())
                db.execSQL("DROP TABLE bike")
                db.execSQL("ALTER TABLE new_bike RENAME TO bike")
            }
            // Adds normal_dashboard, which stores one required integer dashboardType per id.
            8 -> db.execSQL("CREATE TABLE normal_dashboard (\nid INTEGER PRIMARY KEY NOT NULL,\ndashboardType INTEGER NOT NULL\n)")
            // Adds bike_setting; tracking is required, while isIoTOpen and notifyMoving may be
            // NULL.
            9 -> db.execSQL("CREATE TABLE bike_setting (\nid INTEGER PRIMARY KEY NOT NULL,\ntracking INTEGER NOT NULL,\nisIoTOpen INTEGER,\nnotifyMoving INTEGER\n)")
            // notice must exist or this throws, and its rows are discarded without being copied
            // anywhere.
            10 -> db.execSQL("DROP TABLE notice")
            // Adds mqtt_info with every column required and port stored as TEXT. Any version not
            // matched above, including negative values, falls to the else branch and creates
            // country.
            11 -> db.execSQL("CREATE TABLE mqtt_info (\nid INTEGER PRIMARY KEY NOT NULL,\nhost TEXT NOT NULL,\nport TEXT NOT NULL,\ncrt_download_url TEXT NOT NULL,\nchecksum TEXT NOT NULL,\nmqtt TEXT NOT NULL\n)")
            else -> db.execSQL("CREATE TABLE country (\ncode TEXT PRIMARY KEY NOT NULL,\nen TEXT NOT NULL,\nzh_tw TEXT NOT NULL\n)")
        }
    }
}
