/*
 * Carries a bike's battery and IoT power readings, last position, update time and a list of hourly
 * position samples, mapping JSON keys through Gson and writing everything to an Android Parcel.
 * Every top-level field is nullable but defaults to zero or an empty list. Hour entries are
 * written inline through their own writeToParcel, so the outer layout nests the Hour layout, and
 * each class has its own creator that must read back the matching layout.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class BikeIotInformation(
    @Expose
    @SerializedName("battery_power")
    var batteryPower: Double? = 0.0,
    @Expose
    @SerializedName("iot_power")
    var iotPower: Double? = 0.0,
    @Expose
    var latitude: Double? = 0.0,
    @Expose
    var longitude: Double? = 0.0,
    @Expose
    @SerializedName("updated_at")
    var updatedAt: Int? = 0,
    @Expose
    var hours: List<Hour>? = emptyList()
) : Parcelable {

    /**
     * One hourly sample whose fields cannot be null, so it is written as int, double, double with
     * no presence flags.
     */
    @Keep
    data class Hour(
        @Expose
        var timestamp: Int = 0,
        @Expose
        var latitude: Double = 0.0,
        @Expose
        var longitude: Double = 0.0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Coordinates use Double.compareTo, so NaN equals NaN and 0.0 differs from -0.0,
         * consistent with Double.hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hour) return false

            if (timestamp != other.timestamp) return false
            if (latitude.compareTo(other.latitude) != 0) return false
            if (longitude.compareTo(other.longitude) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timestamp
            result = 31 * result + latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(timestamp)
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
        }

        companion object {
            @JvmField
            val CREATOR = HourCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable numbers are compared as boxed objects through the Any? cast; hours compares element
     * by element through Hour.equals, and a null list equals only another null list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BikeIotInformation) return false

        if (batteryPower as Any? != other.batteryPower) return false
        if (iotPower as Any? != other.iotPower) return false
        if (latitude as Any? != other.latitude) return false
        if (longitude as Any? != other.longitude) return false
        if (updatedAt != other.updatedAt) return false
        if (hours != other.hours) return false

        return true
    }

    /**
     * A null field contributes 0; hours hashes through List.hashCode, which combines each Hour's
     * hash in order.
     */
    override fun hashCode(): Int {
        var result = batteryPower?.hashCode() ?: 0
        result = 31 * result + (iotPower?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (hours?.hashCode() ?: 0)
        return result
    }

    /**
     * Each field is preceded by a 1 or 0 presence flag. For two hours the tail is 1, 2, then two
     * int-double-double triples; an empty list writes 1, 0 and nothing else; a null list writes
     * just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        batteryPower?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        iotPower?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        latitude?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        longitude?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        updatedAt?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // The list size is written before the entries so a reader knows how many Hour records
        // follow.
        hours?.also {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { hour ->
                hour.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = BikeIotInformationCreator()
    }
}
