/*
 * One insertion adapter serves six tables. createQuery and bind switch on the same variant, so the
 * placeholder order in the SQL and the bind indexes must change together. The entity passed in
 * must be the class that its variant casts to. Any variant outside 1–5 falls to
 * cycling_statistics, and two helpers bind nullable Boolean and Double fields as NULL.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.RoutePoint
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.CyclingStatistics
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult

/**
 * Room insert adapter for six tables, picked by variant: 1 bike_info, 2 bike_setting, 3 country,
 * 4 cycling_raw, 5 cycling, 6 cycling_statistics. The bind order follows each column list.
 */
class EntityInsertAdapter(database: RoomDatabase, val variant: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * variant is a val, so one instance always writes the same table with the same SQL.
     */
    override fun createQuery(): String = when (variant) {
        1 -> "INSERT OR REPLACE INTO `bike_info` (`id`,`distance`,`power`,`updatedAt`) VALUES (?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `bike_setting` (`id`,`tracking`,`isIoTOpen`,`notifyMoving`) VALUES (?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `country` (`code`,`en`,`zh_tw`) VALUES (?,?,?)"
        // nullif(?, 0) turns an id of 0 into NULL, so a new point gets its key from SQLite, while
        // a non-zero id replaces the row that has that key.
        4 -> "INSERT OR REPLACE INTO `cycling_raw` (`id`,`cyclingId`,`timestamp`,`distance`,`speed`,`altitude`,`latitude`,`longitude`,`batterySoc`,`horizontalAccuracy`,`power`,`cadence`,`heartRate`,`tuning`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `cycling` (`cid`,`sid`,`userId`,`start_time`,`end_time`,`moving_time`,`distance`,`max_speed`,`avg_speed`,`is_uploaded`,`fit_path`,`fit_url`,`map_url`,`battery_usage`,`calorie`,`bike_id`,`avg_cadence`,`avg_power`,`avg_heart_rate`,`ascent_altitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `cycling_statistics` (`id`,`total_distance`,`total_cycling_number`) VALUES (?,?,?)"
    }

    /**
     * Indexes start at 1 and follow the column list of the same variant's query; a wrong entity
     * type throws a ClassCastException at the cast.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (variant) {
            // UpdateBikeResult's id and updatedAt are widened to long.
            1 -> with(entity as UpdateBikeResult) {
                statement.bindLong(1, id.toLong())
                statement.bindDouble(2, distance)
                statement.bindDouble(3, power)
                statement.bindLong(4, updatedAt.toLong())
            }
            2 -> with(entity as BikeSetting) {
                statement.bindLong(1, id.toLong())
                // tracking is a non-null Boolean stored as 1 or 0, while isIoTOpen and
                // notifyMoving go through bindBoolean, which writes NULL for null.
                statement.bindLong(2, if (defense.tracking) 1L else 0L)
                bindBoolean(statement, 3, defense.isIoTOpen)
                bindBoolean(statement, 4, defense.notifyMoving)
            }
            3 -> with(entity as Country) {
                statement.bindString(1, code)
                statement.bindString(2, enName)
                statement.bindString(3, zhTWName)
            }
            // batterySoc, power, cadence and heartRate go through bindDouble, so a null one is
            // stored as NULL rather than 0.
            4 -> with(entity as RoutePoint) {
                statement.bindLong(1, id)
                statement.bindString(2, cyclingId)
                statement.bindLong(3, timestamp)
                statement.bindDouble(4, distance)
                statement.bindDouble(5, speed)
                statement.bindDouble(6, altitude)
                statement.bindDouble(7, latitude)
                statement.bindDouble(8, longitude)
                bindDouble(statement, 9, batterySoc)
                statement.bindDouble(10, horizontalAccuracy)
                bindDouble(statement, 11, power)
                bindDouble(statement, 12, cadence)
                bindDouble(statement, 13, heartRate)
                // A null tuning binds NULL; otherwise it is widened to long, and !! is needed
                // because the property is not smart-cast after the null check.
                if (tuning == null) statement.bindNull(14) else statement.bindLong(14, tuning!!.toLong())
            }
            5 -> with(entity as CyclingRecord) {
                statement.bindString(1, cid)
                statement.bindString(2, sid)
                statement.bindLong(3, userId.toLong())
                statement.bindLong(4, startTime)
                statement.bindLong(5, endTime)
                statement.bindLong(6, movingTime.toLong())
                statement.bindDouble(7, distance)
                statement.bindDouble(8, maxSpeed)
                statement.bindDouble(9, avgSpeed)
                // isUploaded is stored as 1 or 0, and batteryUsage is widened to double on the
                // next line.
                statement.bindLong(10, if (isUploaded) 1L else 0L)
                statement.bindString(11, fitPath)
                statement.bindString(12, fitUrl)
                statement.bindString(13, mapUrl)
                statement.bindDouble(14, batteryUsage.toDouble())
                statement.bindDouble(15, calorie)
                statement.bindLong(16, bikeId.toLong())
                statement.bindLong(17, avgCadence.toLong())
                statement.bindLong(18, avgPower.toLong())
                statement.bindLong(19, avgHeartRate.toLong())
                statement.bindDouble(20, ascentAltitude)
            }
            else -> with(entity as CyclingStatistics) {
                // The fallback for every variant outside 1–5 casts the entity to
                // CyclingStatistics.
                statement.bindLong(1, id.toLong())
                statement.bindDouble(2, totalDistance)
                statement.bindLong(3, totalCyclingCount.toLong())
            }
        }
    }

    /**
     * Writes NULL for null, otherwise 1 or 0, the same encoding as the non-null booleans.
     */
    private fun bindBoolean(statement: SupportSQLiteStatement, index: Int, value: Boolean?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, if (value) 1L else 0L)
    }

    /**
     * Writes NULL for null, which keeps absent values apart from 0.0.
     */
    private fun bindDouble(statement: SupportSQLiteStatement, index: Int, value: Double?) {
        if (value == null) statement.bindNull(index) else statement.bindDouble(index, value)
    }
}
