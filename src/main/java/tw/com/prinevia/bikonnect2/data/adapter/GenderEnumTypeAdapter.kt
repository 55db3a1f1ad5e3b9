package tw.com.prinevia.bikonnect2.data.adapter

import androidx.annotation.Keep
import app.model.Gender
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for converting between [Gender] and JSON.
 */
@Keep
class GenderEnumTypeAdapter : TypeAdapter<Gender>() {
    /**
     * Defaults to NOT_SAY when there is no reader, the value is JSON null, or it is not a number.
     */
    override fun read(reader: JsonReader?): Gender {
        if (reader == null) return Gender.NOT_SAY
        return when (reader.peek()) {
            JsonToken.NUMBER -> {
                val intValue = reader.nextInt()
                Gender.fromValue(intValue)
            }

            JsonToken.NULL -> {
                reader.nextNull()
                Gender.NOT_SAY
            }

            else -> {
                reader.skipValue()
                Gender.NOT_SAY
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Gender?) {
        if (writer == null || value == null) return
        // Written as the int value, which read maps back through fromValue.
        writer.value(value.value)
    }
}
