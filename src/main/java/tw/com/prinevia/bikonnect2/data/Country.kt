/*
 * A country code with English and Traditional Chinese names, read from JSON by Gson and passed
 * between Android components as a Parcelable through a shared creator.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.ParcelCreatorFactory

// 國籍
@Keep
data class Country(
    @Expose val code: String,
    @SerializedName("en")
    @Expose val enName: String,
    @SerializedName("zh_TW")
    @Expose val zhTWName: String
): Parcelable {
    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun toString(): String = "Country(code='$code', enName='$enName', zhTWName='$zhTWName')"

    /**
     * Writes code, enName and zhTWName in that order, and reading must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(enName)
        writeString(zhTWName)
    }

    companion object {
        // Shared creator; index 3 selects Country
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Country> = ParcelCreatorFactory(3) as Parcelable.Creator<Country>
    }
}
