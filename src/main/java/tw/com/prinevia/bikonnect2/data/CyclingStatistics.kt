/*
 * Carries a user's total distance and ride count, read from JSON through @SerializedName, plus a
 * local id that has no JSON key. writeToParcel writes all three to a Parcel in declaration order,
 * and the shared CREATOR rebuilds the object from it.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.ParcelCreatorFactory

@Keep
data class CyclingStatistics(
    var id: Int = -1,
    @SerializedName("total_distance") @Expose
    val totalDistance: Double = 0.0,
    @SerializedName("total_cycling_number") @Expose
    val totalCyclingCount: Int = 0
) : Parcelable {

    /**
     * The values go out as int, double, int, so a reader must take them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(totalDistance)
        dest.writeInt(totalCyclingCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        // Shared creator; the number selects the model type it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CyclingStatistics> =
            ParcelCreatorFactory(5) as Parcelable.Creator<CyclingStatistics>
    }
}
