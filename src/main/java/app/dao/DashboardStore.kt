/*
 * Reads and writes rows of the deviceConfig table. Both public reads go through
 * queryDeviceConfigs, which binds the vendor id only when one is given. The batch insert hands the
 * array to a statement object inside a transaction, so the whole batch is committed or rolled back
 * together.
 */
package app.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.database.MaintenanceStatement
import tw.com.prinevia.bikonnect2.data.DeviceConfig
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class DashboardStore(val database: BikonnectRoomDatabase_Impl) {
    /**
     * Statement object that batchInsertDeviceConfigs uses for the actual insert.
     */
    val dashboardDao: DatabaseStatement = DatabaseStatement(database, 7)

    init {
        // Constructed here and not kept.
        MaintenanceStatement(database, 9)
    }

    /** Every row of the deviceConfig table (the BLE vendors' service and characteristic UUIDs). */
    fun loadAllDeviceConfigs(): Array<DeviceConfig> = queryDeviceConfigs("SELECT * FROM deviceConfig", null).toTypedArray()

    /** The row of one vendor, or null. */
    fun findDeviceConfigByVendorId(vendorId: String): DeviceConfig? =
        queryDeviceConfigs("SELECT * FROM deviceConfig WHERE vendor_id = ?", vendorId).firstOrNull()

    /** Inserts or replaces each row (by vendor_id); returns the row ids. */
    fun batchInsertDeviceConfigs(deviceConfigs: Array<DeviceConfig>): LongArray {
        database.assertNotSuspendingTransaction()
        // The success mark is set only after the insert returns. If the insert throws,
        // endTransaction in the finally block rolls the whole batch back and the exception
        // propagates.
        database.beginTransaction()
        try {
            val ids = dashboardDao.insertAndReturnIdsArray(deviceConfigs)
            database.setTransactionSuccessful()
            return ids
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The sql must hold exactly one placeholder when vendorId is non-null and none when it is
     * null. The argument count passed to acquire follows that rule.
     */
    private fun queryDeviceConfigs(sql: String, vendorId: String?): List<DeviceConfig> {
        val statement = RoomSQLiteQuery.acquire(sql, if (vendorId == null) 0 else 1)
        vendorId?.let { statement.bindString(1, it) }
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val vendor = getColumnIndexOrThrow(cursor, "vendor_id")
            val service = getColumnIndexOrThrow(cursor, "service_uuid")
            val notify = getColumnIndexOrThrow(cursor, "notify_uuid")
            val write = getColumnIndexOrThrow(cursor, "write_uuid")
            val type = getColumnIndexOrThrow(cursor, "type")
            val result = ArrayList<DeviceConfig>(cursor.count)
            while (cursor.moveToNext()) {
                // Columns are read by name through the indexes resolved above, so a change in
                // column order does not break the mapping.
                result.add(DeviceConfig(cursor.getString(vendor), cursor.getString(service), cursor.getString(notify), cursor.getString(write), cursor.getInt(type)))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
