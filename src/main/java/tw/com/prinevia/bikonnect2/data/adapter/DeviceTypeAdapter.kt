/*
 * Gson adapter for DeviceType2 that accepts the code either as a JSON number or as a numeric
 * string, looks it up with fromValue, and writes the type's value field.
 */
package tw.com.prinevia.bikonnect2.data.adapter

import androidx.annotation.Keep
import app.model.DeviceType2
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for converting between [DeviceType2] and JSON.
 */
@Keep
class DeviceTypeAdapter : TypeAdapter<DeviceType2>() {
    override fun read(reader: JsonReader?): DeviceType2 {
        if (reader == null) return DeviceType2.HMI
        return when (reader.peek()) {
            JsonToken.STRING -> {
                // A string such as "3" becomes 3 before lookup, but a non-numeric string makes
                // toInt throw NumberFormatException instead of falling back.
                val intValue = reader.nextString().toInt()
                DeviceType2.fromValue(intValue)
            }
            JsonToken.NUMBER -> {
                val intValue = reader.nextInt()
                DeviceType2.fromValue(intValue)
            }

            // JSON null and all other tokens are consumed and mapped to HMI.
            JsonToken.NULL -> {
                reader.nextNull()
                DeviceType2.HMI
            }

            else -> {
                reader.skipValue()
                DeviceType2.HMI
            }
        }
    }

    override fun write(writer: JsonWriter?, value: DeviceType2?) {
        if (writer == null || value == null) return
        writer.value(value.value)
    }
}
