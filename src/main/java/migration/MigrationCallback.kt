/*
 * Drives Room's create, drop, open and validation steps from one table map, so the same CREATE
 * statements both build the schema and define what validation expects. Validation compares only
 * column names, which a regex parses from each statement, with the columns TableInfo reads from
 * the live database. Column types, nullability and keys are not compared. Drops and the create and
 * open hooks are passed on to the generated database so that its own handling runs.
 */
package migration

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

/**
 * Room's open-helper delegate for BikonnectRoomDatabase at schema version 14: creates, drops and
 * checks the 17 tables. The columns are those the DAOs and the migrations (app.migration) read and
 * write; after a migration every table must hold exactly the columns created here.
 */
class MigrationCallback(val database: BikonnectRoomDatabase_Impl) : RoomOpenHelper.Delegate(14) {
    /**
     * Room calls this only for a new database file, before onCreate.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // The statements run in the map's order; IF NOT EXISTS turns a statement for an existing
        // table into a no-op.
        TABLES.values.forEach { db.execSQL(it) }
        // Room reads the identity hash stored in room_master_table when it opens the database, to
        // detect a schema that differs from the one it was built with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at that id, so creating the tables again never adds
        // a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c55f111cb887808c7050eb4697dd50ee')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Drops only the tables named in the map; room_master_table is not among them, so it
        // survives.
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        // Runs after the drops, so the generated database learns that the data is gone only once
        // the tables no longer exist.
        database.dispatchDestructiveMigration(db)
    }

    /**
     * RoomOpenHelper calls this after createAllTables, so the generated database's creation
     * handling sees the finished tables.
     */
    override fun onCreate(db: SupportSQLiteDatabase) = database.dispatchCreate(db)

    override fun onOpen(db: SupportSQLiteDatabase) = database.dispatchOpen(db)

    /**
     * Tables are checked in map order, and the first mismatch stops the check, so the message
     * names only one table. A table missing from the database reads as having no columns, so it
     * fails.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, sql) in TABLES) {
            // The regex needs a backticked name followed by a type, so neither the table name nor
            // the key clause matches. The cut at "PRIMARY KEY(" leaves statements without that
            // clause, such as authentication's, whole. For bike_info this yields {id, distance,
            // power, updatedAt}.
            val expected = COLUMN.findAll(sql.substringBefore("PRIMARY KEY(")).map { it.groupValues[1] }.toSet()
            // columns is keyed by column name, so comparing sets ignores column order.
            val found = TableInfo.read(db, table).columns.keys
            // Any extra or missing column fails, for example a migration that adds a column this
            // map's statement lacks.
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "$table(BikonnectRoomDatabase).\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * Only INTEGER, TEXT and REAL count. A column of any other type would not be expected, so
         * validation would fail once such a column exists.
         */
        private val COLUMN = Regex("`(\\w+)` (?:INTEGER|TEXT|REAL)")

        /**
         * Maps each table name to its CREATE statement. The keys drive dropping and validation,
         * and the values drive creation and the expected columns, so a table added here is covered
         * by all three. Each key must equal the table name inside its statement.
         */
        val TABLES: Map<String, String> = linkedMapOf(
            "user" to "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT, `gender` INTEGER, `height` REAL, `weight` REAL, `dataUnit` INTEGER, `country` TEXT, `birthday` TEXT, `contactEmail` TEXT, `phone` TEXT, `address` TEXT, `picture` TEXT, `coverPicture` TEXT, `picture_uri` TEXT, `cover_uri` TEXT, PRIMARY KEY(`id`))",
            "authentication" to "CREATE TABLE IF NOT EXISTS `authentication` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `access_token` TEXT NOT NULL, `token_type` TEXT NOT NULL, `expires_in` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `has_profile` INTEGER NOT NULL, `has_bikes` INTEGER NOT NULL)",
            "deviceConfig" to "CREATE TABLE IF NOT EXISTS `deviceConfig` (`vendor_id` TEXT NOT NULL, `service_uuid` TEXT NOT NULL, `notify_uuid` TEXT NOT NULL, `write_uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`vendor_id`))",
            "bike" to "CREATE TABLE IF NOT EXISTS `bike` (`id` INTEGER NOT NULL, `hasLock` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `name` TEXT NOT NULL, `picture` TEXT NOT NULL, `userId` INTEGER NOT NULL, `odo` REAL, `diagnosticStatus` INTEGER NOT NULL, `batterySoc` REAL, `serialNumber` TEXT, `iotSerialNumber` TEXT, `latitude` REAL, `longitude` REAL, `power` REAL, `updatedAt` INTEGER, `hmiSerialNumber` TEXT, `motorSerialNumber` TEXT, `serviceUuid` TEXT, `vendorId` TEXT, `lockSerialNumber` TEXT, `canKey` TEXT, `iot_service_uuid` TEXT, `iot_vendor_id` TEXT, PRIMARY KEY(`id`))",
            "bike_info" to "CREATE TABLE IF NOT EXISTS `bike_info` (`id` INTEGER NOT NULL, `distance` REAL NOT NULL, `power` REAL NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "cycling_raw" to "CREATE TABLE IF NOT EXISTS `cycling_raw` (`id` INTEGER NOT NULL, `cyclingId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `distance` REAL NOT NULL, `speed` REAL NOT NULL, `altitude` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `batterySoc` REAL, `horizontalAccuracy` REAL NOT NULL, `power` REAL, `cadence` REAL, `heartRate` REAL, `tuning` INTEGER, PRIMARY KEY(`id`))",
            "cycling" to "CREATE TABLE IF NOT EXISTS `cycling` (`cid` TEXT NOT NULL, `sid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `moving_time` INTEGER NOT NULL, `distance` REAL NOT NULL, `max_speed` REAL NOT NULL, `avg_speed` REAL NOT NULL, `is_uploaded` INTEGER NOT NULL, `fit_path` TEXT NOT NULL, `fit_url` TEXT NOT NULL, `map_url` TEXT NOT NULL, `battery_usage` REAL NOT NULL, `calorie` REAL NOT NULL, `bike_id` INTEGER NOT NULL, `avg_cadence` INTEGER NOT NULL, `avg_power` INTEGER NOT NULL, `avg_heart_rate` INTEGER NOT NULL, `ascent_altitude` REAL NOT NULL, PRIMARY KEY(`cid`))",
            "dashboard" to "CREATE TABLE IF NOT EXISTS `dashboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardType` INTEGER NOT NULL)",
            "paging" to "CREATE TABLE IF NOT EXISTS `paging` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `before` TEXT NOT NULL, `after` TEXT NOT NULL)",
            "cycling_statistics" to "CREATE TABLE IF NOT EXISTS `cycling_statistics` (`id` INTEGER NOT NULL, `total_distance` REAL NOT NULL, `total_cycling_number` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "equipment_type" to "CREATE TABLE IF NOT EXISTS `equipment_type` (`code` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`code`))",
            "normal_dashboard" to "CREATE TABLE IF NOT EXISTS `normal_dashboard` (`id` INTEGER NOT NULL, `dashboardType` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "bike_setting" to "CREATE TABLE IF NOT EXISTS `bike_setting` (`id` INTEGER NOT NULL, `tracking` INTEGER NOT NULL, `isIoTOpen` INTEGER, `notifyMoving` INTEGER, PRIMARY KEY(`id`))",
            "mqtt_info" to "CREATE TABLE IF NOT EXISTS `mqtt_info` (`id` INTEGER NOT NULL, `host` TEXT NOT NULL, `port` TEXT NOT NULL, `crt_download_url` TEXT NOT NULL, `checksum` TEXT NOT NULL, `mqtt` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "country" to "CREATE TABLE IF NOT EXISTS `country` (`code` TEXT NOT NULL, `en` TEXT NOT NULL, `zh_tw` TEXT NOT NULL, PRIMARY KEY(`code`))",
            "todayAutoRecord" to "CREATE TABLE IF NOT EXISTS `todayAutoRecord` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `timezone` INTEGER NOT NULL, `moving_time` INTEGER NOT NULL, `distance` REAL NOT NULL, `image` TEXT NOT NULL, `file` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "diagnosis" to "CREATE TABLE IF NOT EXISTS `diagnosis` (`id` INTEGER NOT NULL, `diagnosticTime` INTEGER NOT NULL, `battery_serialNumber` TEXT, `battery_hardware` TEXT, `battery_firmware` TEXT, `battery_stateOfCharge` INTEGER, `battery_stateOfHealth` INTEGER, `battery_dischargeCurrent` REAL, `battery_cycleCount` INTEGER, `battery_highestTemperature` INTEGER, `battery_lowestTemperature` INTEGER, `battery_totalVoltage` REAL, `controller_serialNumber` TEXT, `controller_hardware` TEXT, `controller_firmware` TEXT, `controller_distanceTraveled` REAL, `controller_temperature` INTEGER, `computer_serialNumber` TEXT, `computer_hardware` TEXT, `computer_firmware` TEXT, PRIMARY KEY(`id`))",
        )
    }
}
