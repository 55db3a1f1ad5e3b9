/*
 * Holds a vendor id, an int type and service, notify and write UUID strings mapped by Gson from
 * snake_case keys; @Parcelize makes it Parcelable.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeviceConfig(
        @Expose @SerializedName("vendor_id") val vendorId: String,
        @Expose @SerializedName("service_uuid") val serviceUuid: String,
        @Expose @SerializedName("notify_uuid") val notifyUuid: String,
        @Expose @SerializedName("write_uuid") val writeUuid: String,
        @Expose val type: Int
) : Parcelable
