/*
 * Reads and stores the single MQTT configuration record through the Room database. loadMqttInfo
 * queries the MQTT_INFO table and builds an MqttInfo from the first row only, decoding the mqtt
 * column with Gson. insertMqttInfo hands the entity to the insertion adapter inside a transaction.
 */
package app.dao

import android.database.Cursor
import app.database.MessageInsertAdapter
import com.google.gson.reflect.TypeToken
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.Gson
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.MqttInfo
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class MqttInfoDao(
    val __db: BikonnectRoomDatabase_Impl
) : MqttInfoSource {
    val insertionAdapter = MessageInsertAdapter(this, __db)

    override fun loadMqttInfo(): MqttInfo? {
        val _sql: String = "Select * from MQTT_INFO"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
            val _cursorIndexOfPort: Int = getColumnIndexOrThrow(_cursor, "port")
            val _cursorIndexOfCrtDownloadUrl: Int = getColumnIndexOrThrow(_cursor, "crt_download_url")
            val _cursorIndexOfChecksum: Int = getColumnIndexOrThrow(_cursor, "checksum")
            val _cursorIndexOfMqtt: Int = getColumnIndexOrThrow(_cursor, "mqtt")
            // An empty table yields null; when several rows exist, only the first is read and the
            // rest are ignored.
            val _result: MqttInfo?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpHost: String
                _tmpHost = _cursor.getString(_cursorIndexOfHost)
                val _tmpPort: String
                _tmpPort = _cursor.getString(_cursorIndexOfPort)
                val _tmpCrtDownloadUrl: String
                _tmpCrtDownloadUrl = _cursor.getString(_cursorIndexOfCrtDownloadUrl)
                val _tmpChecksum: String
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum)
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MqttDevice objects instead of untyped maps.
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfMqtt)
                // the mqtt column holds a JSON list
                _result = MqttInfo(_tmpId,_tmpHost,_tmpPort,_tmpCrtDownloadUrl,_tmpChecksum,Gson().fromJson(_tmp, object : TypeToken<List<MqttInfo.MqttDevice>>() {}.type))
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing the cursor and releasing the pooled statement happen on every path,
            // including a Gson parse failure.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns what runInTransaction returns from the adapter's insert call; if the insert throws,
     * the transaction is rolled back.
     */
    fun insertMqttInfo(info: MqttInfo) = __db.runInTransaction { insertionAdapter.insert(info) }
}
