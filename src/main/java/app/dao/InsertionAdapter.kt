/*
 * One adapter writes Authentication or TodayAutoRecord rows. Variant 0 picks the authentication
 * SQL and binding, and any other variant the todayAutoRecord ones, so the entity must match the
 * variant or the cast throws.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.TodayAutoRecord
import tw.com.prinevia.bikonnect2.data.Authentication

/**
 * Room insert adapter shared by two tables: variant 0 writes an Authentication row, variant 8 a
 * TodayAutoRecord row. A tid of 0 is bound through nullif, so SQLite assigns the key.
 */
class InsertionAdapter(database: RoomDatabase, val variant: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (variant) {
        // With INSERT OR REPLACE, any non-zero tid overwrites the row that already has that key.
        0 -> "INSERT OR REPLACE INTO `authentication` (`tid`,`access_token`,`token_type`,`expires_in`,`user_id`,`has_profile`,`has_bikes`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `todayAutoRecord` (`id`,`date`,`timezone`,`moving_time`,`distance`,`image`,`file`,`time_stamp`) VALUES (?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (variant) {
            0 -> {
                val auth = entity as Authentication
                statement.bindLong(1, auth.tid.toLong())
                statement.bindString(2, auth.accessToken)
                statement.bindString(3, auth.tokenType)
                // expiresIn goes into its column as a string, unlike the numeric columns around
                // it.
                statement.bindString(4, auth.expiresIn)
                statement.bindLong(5, auth.userId.toLong())
                // hasProfile and hasBikes are stored as 1 or 0.
                statement.bindLong(6, if (auth.hasProfile) 1L else 0L)
                statement.bindLong(7, if (auth.hasBikes) 1L else 0L)
            }
            else -> {
                val record = entity as TodayAutoRecord
                statement.bindString(1, record.id)
                statement.bindString(2, record.date)
                statement.bindLong(3, record.timeZone.toLong())
                // rideDuration is already a long and goes into moving_time unchanged;
                // totalDistance is widened to double for the distance column.
                statement.bindLong(4, record.rideDuration)
                statement.bindDouble(5, record.totalDistance.toDouble())
                statement.bindString(6, record.imageId)
                statement.bindString(7, record.fitUrl)
                statement.bindLong(8, record.timeStamp.toLong())
            }
        }
    }
}
