/*
 * Holds the nullable serial, hardware and firmware strings that identify a Battery, Computer or
 * Controller; @Expose matters only to a Gson instance that requires it.
 */
package tw.com.prinevia.bikonnect2.data.diagnosis

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Info(
        @Expose var serialNumber: String?,
        @Expose var hardware: String?,
        @Expose var firmware: String?) : Parcelable
