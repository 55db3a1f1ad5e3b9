/*
 * Gives Room the SQL and column binding for inserting DeviceConfig rows; the
 * EntityInsertionAdapter base runs createQuery's statement and calls bind once for each entity.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import tw.com.prinevia.bikonnect2.data.DeviceConfig

/**
 * Room insert adapter for the deviceConfig table (variant 7, the only one used).
 */
class DatabaseStatement(database: RoomDatabase, val variant: Int) : EntityInsertionAdapter<DeviceConfig>(database) {
    /**
     * INSERT OR REPLACE overwrites a row with the same key instead of failing on the conflict.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `deviceConfig` (`vendor_id`,`service_uuid`,`notify_uuid`,`write_uuid`,`type`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: DeviceConfig) {
        statement.bindString(1, entity.vendorId)
        statement.bindString(2, entity.serviceUuid)
        statement.bindString(3, entity.notifyUuid)
        statement.bindString(4, entity.writeUuid)
        // type is widened because SQLite integers are bound as 64-bit longs.
        statement.bindLong(5, entity.type.toLong())
    }
}
