/*
 * Holds one cycling ride's times, distance, speeds and sensor averages, and moves it between Gson
 * JSON and Android Parcels. Gson maps the fields through their @SerializedName keys. cid is
 * generated locally as a random UUID and has no JSON key, while sid carries the JSON "id".
 * writeToParcel writes the Parcel form field by field, and the shared CREATOR rebuilds it.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.ParcelCreatorFactory
import java.util.UUID

@Keep
data class CyclingRecord(
    var cid: String = UUID.randomUUID().toString(),
    @SerializedName("id") @Expose
    var sid: String = "",
    @SerializedName("user_id") @Expose
    var userId: Int = 0,
    @SerializedName("start_time") @Expose
    var startTime: Long = 0L,
    @SerializedName("end_time") @Expose
    var endTime: Long = 0L,
    @SerializedName("moving_time") @Expose
    var movingTime: Int = 0,
    @Expose
    var distance: Double = 0.0,
    @SerializedName("max_speed") @Expose
    var maxSpeed: Double = 0.0,
    @SerializedName("avg_speed") @Expose
    var avgSpeed: Double = 0.0,
    var isUploaded: Boolean = false,
    @SerializedName("fit_path")
    var fitPath: String = "",
    @SerializedName("fit_url")
    var fitUrl: String = "",
    @SerializedName("map_url")
    var mapUrl: String = "",
    @SerializedName("battery_usage") @Expose
    var batteryUsage: Float = -9999f,
    @SerializedName("calorie") @Expose
    var calorie: Double = 0.0,
    @SerializedName("bike_id") @Expose
    var bikeId: Int = -1,
    @SerializedName("avg_cadence") @Expose
    var avgCadence: Int = -1,
    @SerializedName("avg_power") @Expose
    var avgPower: Int = -1,
    @SerializedName("avg_heart_rate") @Expose
    var avgHeartRate: Int = -1,
    @SerializedName("ascent_altitude") @Expose
    var ascentAltitude: Double = -1.0
) : Parcelable {

    /**
     * Writes every constructor field in declaration order. Parcel data carries no field names, so
     * a reader must consume the same types in exactly this sequence, and adding or reordering a
     * field means changing both the writer and the reader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cid)
        dest.writeString(sid)
        dest.writeInt(userId)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeInt(movingTime)
        dest.writeDouble(distance)
        dest.writeDouble(maxSpeed)
        dest.writeDouble(avgSpeed)
        // The Boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(if (isUploaded) 1 else 0)
        dest.writeString(fitPath)
        dest.writeString(fitUrl)
        dest.writeString(mapUrl)
        dest.writeFloat(batteryUsage)
        dest.writeDouble(calorie)
        dest.writeInt(bikeId)
        dest.writeInt(avgCadence)
        dest.writeInt(avgPower)
        dest.writeInt(avgHeartRate)
        dest.writeDouble(ascentAltitude)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "CyclingRecord(cid='$cid', sid='$sid', userId=$userId, startTime=$startTime, endTime=$endTime, " +
            "movingTime=$movingTime, distance=$distance, maxSpeed=$maxSpeed, avgSpeed=$avgSpeed, " +
            "isUploaded=$isUploaded, fitPath='$fitPath', fitUrl='$fitUrl', mapUrl='$mapUrl', " +
            "batteryUsage=$batteryUsage, calorie=$calorie, bikeId=$bikeId, avgCadence=$avgCadence, " +
            "avgPower=$avgPower, avgHeartRate=$avgHeartRate, ascentAltitude=$ascentAltitude)"
    }

    companion object {
        // Shared creator; the number selects the model type it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CyclingRecord> = ParcelCreatorFactory(4) as Parcelable.Creator<CyclingRecord>
    }
}
