/*
 * Gson adapter that reads a NotificationType from a JSON string by name through fromName and
 * writes its value field; unlike the numeric adapters, it treats number tokens as unknown.
 */
package tw.com.prinevia.bikonnect2.data.adapter

import androidx.annotation.Keep
import app.model.NotificationType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for converting between [NotificationType] and JSON.
 */
@Keep
class NotificationTypeAdapter : TypeAdapter<NotificationType>() {
    override fun read(reader: JsonReader?): NotificationType {
        // LOW_BATTERY is the fallback for a missing reader, a JSON null and any non-string token;
        // the last two are consumed first so parsing can continue.
        if (reader == null) return NotificationType.LOW_BATTERY
        return when (reader.peek()) {
            JsonToken.STRING -> {
                NotificationType.fromName(reader.nextString())
            }

            JsonToken.NULL -> {
                reader.nextNull()
                NotificationType.LOW_BATTERY
            }

            else -> {
                reader.skipValue()
                NotificationType.LOW_BATTERY
            }
        }
    }

    override fun write(writer: JsonWriter?, value: NotificationType?) {
        if (writer == null || value == null) return
        writer.value(value.value)
    }
}
