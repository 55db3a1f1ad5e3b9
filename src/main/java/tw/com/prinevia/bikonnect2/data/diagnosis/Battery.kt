/*
 * Bundles a battery's Info with its Status readings, both Parcelable so they can pass between
 * Android components.
 */
package tw.com.prinevia.bikonnect2.data.diagnosis

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Battery(
        val info: Info,
        val status: Status) : Parcelable {

    /**
     * Every reading defaults to null, so an unreported value stays null rather than reading as
     * zero.
     */
    @Keep
    @Parcelize
    data class Status(
            val stateOfCharge: Int? = null,
            val stateOfHealth: Int? = null,
            val dischargeCurrent: Double? = null,
            val cycleCount: Int? = null,
            val highestTemperature: Int? = null,
            val lowestTemperature: Int? = null,
            val totalVoltage: Double? = null) : Parcelable
}
