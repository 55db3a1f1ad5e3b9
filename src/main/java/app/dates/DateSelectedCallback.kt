/*
 * Handles a date-picker confirm on the profile screen. It formats the selection and compares it
 * with the view model's saved birthday. It then writes the new value into both the adapter's and
 * the activity's user objects and reports the comparison through setLoadingFlag; kind and picker
 * are not read.
 */
package app.dates

import com.google.android.material.datepicker.MaterialDatePicker
import com.litzmo.smartz.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity

/**
 * A picked date (the day's UTC midnight in epoch milliseconds, from a date picker's confirm).
 * - 15: the birthday of UserProfileActivity ([target] the activity, [picker] its date picker):
 *   written as fmt_y_m_d into the adapter's user and the activity's user, and flagged changed
 *   (bit 4) when it differs from the saved birthday.
 */
class DateSelectedCallback(val kind: Int, private val target: Any, val picker: MaterialDatePicker<*>) :
    (Any?) -> Unit {

    override fun invoke(selection: Any?) {
        val activity = target as UserProfileActivity
        val format = SimpleDateFormat(activity.getString(R.string.fmt_y_m_d), Locale.getDefault())
        // The picker's day starts at UTC midnight, so it is written in UTC to keep the same day.
        format.timeZone = TimeZone.getTimeZone("UTC")
        // selection must be a Long, or the cast throws. For example, 86400000 formats as 2 January
        // 1970 in UTC.
        val birthday = format.format(selection as Long)
        // The comparison runs against the view model's copy, which this callback never changes;
        // when there is no user, the result counts as changed.
        val changed = activity.viewModel.userLiveData.value?.info?.birthday != birthday
        activity.userProfileAdapter.apply {
            (data as User?)?.info?.birthday = birthday
            // Redraws the list so that the new birthday shows.
            notifyDataSetChanged()
        }
        activity.user?.info?.birthday = birthday
        activity.viewModel.setLoadingFlag(4, changed)
    }
}
