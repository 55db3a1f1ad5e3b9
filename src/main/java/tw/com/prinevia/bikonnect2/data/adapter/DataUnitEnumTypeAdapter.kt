/*
 * Gson adapter that reads a DataUnit from a JSON number through DataUnit.fromValue and writes it
 * back as the unit's value field.
 */
package tw.com.prinevia.bikonnect2.data.adapter

import androidx.annotation.Keep
import app.model.DataUnit
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for converting between [DataUnit] and JSON.
 */
@Keep
class DataUnitEnumTypeAdapter : TypeAdapter<DataUnit>() {
    override fun read(reader: JsonReader?): DataUnit {
        if (reader == null) return DataUnit.METRIC
        // JSON null and any non-number token both fall back to METRIC after the token is consumed,
        // so the enclosing object keeps parsing from the next value.
        return when (reader.peek()) {
            JsonToken.NUMBER -> {
                val intValue = reader.nextInt()
                DataUnit.fromValue(intValue)
            }

            JsonToken.NULL -> {
                reader.nextNull()
                DataUnit.METRIC
            }

            else -> {
                reader.skipValue()
                DataUnit.METRIC
            }
        }
    }

    override fun write(writer: JsonWriter?, value: DataUnit?) {
        if (writer == null || value == null) return
        writer.value(value.value)
    }
}
