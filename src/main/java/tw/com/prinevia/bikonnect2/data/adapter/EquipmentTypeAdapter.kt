/*
 * Gson adapter that maps EquipmentKind to and from its numeric code. Missing, null, non-number and
 * unmapped values resolve to HMI.
 */
package tw.com.prinevia.bikonnect2.data.adapter

import androidx.annotation.Keep
import app.model.EquipmentKind
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for converting between [EquipmentKind] and JSON.
 */
@Keep
class EquipmentTypeAdapter : TypeAdapter<EquipmentKind>() {
    override fun read(reader: JsonReader?): EquipmentKind {
        if (reader == null) return EquipmentKind.HMI
        return when (reader.peek()) {
            JsonToken.NUMBER -> {
                val intValue = reader.nextInt()
                // fromValue returns a nullable result, so a code with no matching constant is
                // turned into HMI by the elvis operator.
                EquipmentKind.fromValue(intValue) ?: EquipmentKind.HMI
            }

            JsonToken.NULL -> {
                reader.nextNull()
                EquipmentKind.HMI
            }

            else -> {
                // skipValue consumes a whole object or array, so parsing resumes at the next
                // sibling value.
                reader.skipValue()
                EquipmentKind.HMI
            }
        }
    }

    override fun write(writer: JsonWriter?, value: EquipmentKind?) {
        if (writer == null || value == null) return
        writer.value(value.value)
    }
}
