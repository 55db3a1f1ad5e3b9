/*
 * Carries a battery's charge and serial number, both nullable, between Gson JSON and an Android
 * Parcel, with a presence flag guarding the nullable Double.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.ParcelCreatorFactory

@Keep
data class Battery(
    @Expose
    @SerializedName("power")
    var batterySoc: Double? = null,
    @Expose
    @SerializedName("serial_number")
    val serialNumber: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Battery) return false

        // The cast to Any? makes this an equals call on the boxed Double, so null matches only
        // null and NaN matches NaN.
        if (batterySoc as Any? != other.batterySoc) return false
        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable Double this is Kotlin's null-safe hashCode, giving 0 for null.
        var result = batterySoc.hashCode()
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 followed by the double when set, a lone 0 when null; a reader must check this flag
        // before reading a double.
        batterySoc?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        dest.writeString(serialNumber)
    }

    companion object {
        // Shared creator, selected by index
        @JvmField
        val CREATOR = ParcelCreatorFactory(1)
    }
}
