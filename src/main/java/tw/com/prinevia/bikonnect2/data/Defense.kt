/*
 * Models defense settings for Gson; two nested classes each carry one of its flags alone.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Defense(
    @Expose
    var tracking: Boolean = false,
    var isIoTOpen: Boolean? = false,
    @Expose
    @SerializedName("notify_moving")
    var notifyMoving: Boolean? = null
) {

    /**
     * A null isIoTOpen or notifyMoving prints as no iot instead of null.
     */
    override fun toString(): String {
        return "Defense(" +
                "tracking=$tracking, " +
                "isIoTOpen=${isIoTOpen ?: "no iot"}, " +
                "notifyMoving=${notifyMoving ?: "no iot"})"
    }

    @Keep
    data class LocationTracking(
        @Expose
        var tracking: Boolean
    )

    @Keep
    data class TamperDetection (
        @Expose
        @SerializedName("notify_moving")
        var notifyMoving: Boolean?
    )
}
