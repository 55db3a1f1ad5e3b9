/*
 * Pairs a controller's Info with its Parcelable Status readings.
 */
package tw.com.prinevia.bikonnect2.data.diagnosis

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Controller(
        val info: Info,
        val status: Status) : Parcelable {

    /**
     * Fields are var and default to null, so readings can be filled in after construction.
     */
    @Keep
    @Parcelize
    data class Status(
            var distanceTraveled: Double? = null,
            var temperature: Int? = null) : Parcelable
}
