/*
 * Wraps only an Info, making a computer's identifiers Parcelable.
 */
package tw.com.prinevia.bikonnect2.data.diagnosis

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Computer(
        val info: Info) : Parcelable
