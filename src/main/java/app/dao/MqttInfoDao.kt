package app.dao

import android.database.Cursor
import app.database.MessageInsertAdapter
import app.mqtt.types.JsonConverters
import app.mqtt.types.MqttDeviceListTokenAlt
import app.core.ve_2
import app.core.we_2
import com.google.gson.Gson
import m3.e0_2
import tw.com.prinevia.bikonnect2.data.MqttInfo
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class MqttInfoDao(
    val __db: BikonnectRoomDatabase_Impl
) : MqttInfoSource {
    val converters = JsonConverters()

    val insertionAdapter = MessageInsertAdapter(this, __db)

    override fun loadMqttInfo(): MqttInfo? {
        val _sql: String = "Select * from MQTT_INFO"
        val _statement: e0_2 = e0_2.m(0, _sql)
        __db.b()
        val _cursor: Cursor = we_2.b(__db, _statement)
        try {
            val _cursorIndexOfId: Int = ve_2.a(_cursor, "id")
            val _cursorIndexOfHost: Int = ve_2.a(_cursor, "host")
            val _cursorIndexOfPort: Int = ve_2.a(_cursor, "port")
            val _cursorIndexOfCrtDownloadUrl: Int = ve_2.a(_cursor, "crt_download_url")
            val _cursorIndexOfChecksum: Int = ve_2.a(_cursor, "checksum")
            val _cursorIndexOfMqtt: Int = ve_2.a(_cursor, "mqtt")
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
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfMqtt)
                // the mqtt column holds a JSON list
                _result = MqttInfo(_tmpId,_tmpHost,_tmpPort,_tmpCrtDownloadUrl,_tmpChecksum,Gson().fromJson(_tmp, MqttDeviceListTokenAlt().type))
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on both the return and the throw paths, so the cursor is closed even when a
            // column read or the JSON parse fails.
            _cursor.close()
            _statement.J()
        }
    }

}
