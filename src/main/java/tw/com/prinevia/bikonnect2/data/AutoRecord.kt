/*
 * Holds one ride record read from JSON by Gson, with snake_case keys mapped onto the properties,
 * and flattens it into an Android Parcel field by field. Equality and hashing cover all seven
 * properties in the same order, and the write order in writeToParcel is the layout the shared
 * creator has to read back.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.ParcelCreatorFactory
import model.RideSummary

@Keep
data class AutoRecord(
    @Expose
    val id: String = "",
    @Expose
    val date: String = "1970-01-01",
    @Expose
    @SerializedName("timezone")
    override val timeZone: Int = 8,
    @Expose
    @SerializedName("moving_time")
    override val rideDuration: Long = 0,
    @Expose
    @SerializedName("distance")
    override val totalDistance: Float = 0f,

    @Expose
    @SerializedName("image")
    val imageId: String = "",
    @Expose
    @SerializedName("file")
    val fitUrl: String = ""
) : RideSummary(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * totalDistance goes through Float.compareTo, so two NaN distances count as equal while 0.0f
     * and -0.0f do not, which agrees with Float.hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoRecord) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (timeZone != other.timeZone) return false
        if (rideDuration != other.rideDuration) return false
        if (totalDistance.compareTo(other.totalDistance) != 0) return false
        if (imageId != other.imageId) return false
        if (fitUrl != other.fitUrl) return false

        return true
    }

    /**
     * timeZone is already an Int and is added as is, e.g. a timeZone of 8 adds 8 after the running
     * total is multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + rideDuration.hashCode()
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + fitUrl.hashCode()
        return result
    }

    /**
     * Order and types are fixed: string, string, int, long, float, string, string; a reader that
     * skips or swaps one shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(date)
        dest.writeInt(timeZone)
        dest.writeLong(rideDuration)
        dest.writeFloat(totalDistance)
        dest.writeString(imageId)
        dest.writeString(fitUrl)
    }

    companion object {
        // Shared creator, selected by index
        @JvmField
        val CREATOR = ParcelCreatorFactory(0)
    }
}
