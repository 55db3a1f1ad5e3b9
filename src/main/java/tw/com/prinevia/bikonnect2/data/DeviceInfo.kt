/*
 * Parcelable, Gson-exposed record of a device address, model name, battery and odometer values;
 * unset numbers default to -1.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

import kotlinx.parcelize.Parcelize

@Keep @Parcelize data class DeviceInfo(
        @Expose
        var androidAddress: String = "",
        @Expose
        var modelName: String = "",
        @Expose var batterySoc: Int = -1,
        @Expose var bikeOdo: Double = -1.0
) : Parcelable {

    /**
     * Printed text leaves out modelName.
     */
    override fun toString(): String {
        return "DeviceInfo(androidAddress='$androidAddress', batterySoc=$batterySoc, bikeOdo=$bikeOdo)"
    }
}
