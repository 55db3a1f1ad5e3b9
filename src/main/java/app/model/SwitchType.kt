/*
 * Settings switches whose title string id is kept on the enum constant itself, so a title set by
 * one screen is seen everywhere; it is 0 until set.
 */
package app.model

import androidx.annotation.StringRes

/** A settings switch, with the title its screen sets on it. */
enum class SwitchType {
    AUTO_PAUSE,
    BMS_BATTERY_REMINDER,
    IOT_BATTERY_REMINDER;

    @StringRes
    private var title = 0

    fun setTitleRes(@StringRes res: Int) {
        title = res
    }

    fun setTitle(@StringRes res: Int) = setTitleRes(res)

    fun titleResId() = title
}
