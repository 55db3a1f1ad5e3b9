/*
 * Builds a version-10 bikonnect_database file by hand and opens it through Room with every
 * migration, so Room upgrades it to version 14. It then checks that a bike inserted at version 10
 * reads back through the DAO, with its lock serial moved into the nested lock and no IoT vendor.
 * The other tables come from the creation statements in MigrationCallback.TABLES, so only bike and
 * cycling_raw are spelled out here.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.migration.Migrations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aVersion10BikeSurvivesTheMigrationsAndReadsThroughTheBikeDao() {
        val file = context.getDatabasePath("bikonnect_database")
        // openOrCreateDatabase does not create missing folders, so they are made first.
        file.parentFile!!.mkdirs()
        // The version-10 tables the later steps rebuild: bike without the IoT vendor columns,
        // cycling_raw without tuning.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE bike (id INTEGER PRIMARY KEY NOT NULL, hasLock INTEGER NOT NULL, isDefault INTEGER NOT NULL, name TEXT NOT NULL, picture TEXT NOT NULL, userId INTEGER NOT NULL, odo REAL, diagnosticStatus INTEGER NOT NULL, batterySoc REAL, serialNumber TEXT, iotSerialNumber TEXT, latitude REAL, longitude REAL, power REAL, updatedAt INTEGER, hmiSerialNumber TEXT, motorSerialNumber TEXT, serviceUuid TEXT, vendorId TEXT, lockSerialNumber TEXT, canKey TEXT)")
            old.execSQL("CREATE TABLE cycling_raw (id INTEGER PRIMARY KEY NOT NULL, cyclingId TEXT NOT NULL, timestamp INTEGER NOT NULL, distance REAL NOT NULL, speed REAL NOT NULL, altitude REAL NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, batterySoc REAL, horizontalAccuracy REAL NOT NULL, power REAL, cadence REAL, heartRate REAL)")
            for (table in listOf("user", "authentication", "deviceConfig", "bike_info", "cycling", "dashboard", "paging",
                    "cycling_statistics", "equipment_type", "normal_dashboard", "bike_setting", "mqtt_info", "country")) {
                // getValue throws if a listed table has no statement, so this list must match the
                // keys of TABLES.
                old.execSQL(migration.MigrationCallback.TABLES.getValue(table))
            }
            // Only the NOT NULL columns and the serials the test checks are given values; the
            // other columns stay null.
            old.execSQL("INSERT INTO bike (id, hasLock, isDefault, name, picture, userId, diagnosticStatus, hmiSerialNumber, lockSerialNumber, canKey) VALUES (7, 1, 1, 'City', '', 3, 0, 'HM01000001', 'LK01000009', 'k1')")
            // Sets SQLite's user_version, which Room reads as the starting version for the
            // migrations. use closes the file before Room opens it.
            old.version = 10
        }

        // Same name as the file above, so Room opens that file instead of creating a new one. Room
        // opens lazily, so the migrations run at the first query.
        val db = Room.databaseBuilder(context, BikonnectRoomDatabase::class.java, "bikonnect_database")
            .addMigrations(*Migrations.all).allowMainThreadQueries().build()
        try {
            // Bike 7 is the row inserted above; getBikeById is reached through pagingDao.
            val bike = db.pagingDao().getBikeById(7)!!
            assertEquals("City", bike.name)
            assertEquals("LK01000009", bike.lock?.lockSerialNumber)
            assertNull(bike.ioTVendor)
            // After the last migration, Room sets the file's version to the database's declared
            // version.
            assertEquals(14, db.openHelper.readableDatabase.version)
            // A query on the rebuilt cycling_raw table shows that the table exists in the shape
            // the DAO expects.
            assertEquals(0, db.cyclingRawDao().loadTodayAutoRecords().size)
        } finally {
            // Closed even when an assertion fails, so the file is released.
            db.close()
        }
    }
}
