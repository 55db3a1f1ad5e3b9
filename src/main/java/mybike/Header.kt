/*
 * Holds the values shown in the bike screen's header row, with the image and health icon
 * defaulted.
 */
package mybike

import androidx.annotation.DrawableRes
import com.litzmo.smartz.R

data class Header(
    val bikeImage: String = "",
    val isUnimoke: Boolean,
    val bikeName: String,
    val bikeModel: String,
    val odo: String, // 總行駛里程數
    val batteryHealth: String,
    @DrawableRes
    val healthIcon: Int = R.drawable.icon_good,
)
