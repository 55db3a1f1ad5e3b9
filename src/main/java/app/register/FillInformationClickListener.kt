/*
 * Handles clicks on the registration form, with the action chosen by the actionId fixed at
 * construction. Id 0 opens a date picker, and ids 1 and 2 open float pickers for weight and height
 * whose results go to FillInformationResultCallback. Id 3 asks the view model to load a profile,
 * and any other id saves the current user. Saving runs on the IO dispatcher in the view model's
 * scope and reports through eventLiveData: a loading state first, then a success or an error
 * state.
 */
package app.register

import android.text.format.DateFormat
import android.view.View
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.DispatchingCallback
import app.misc.DialogFactory
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.litzmo.smartz.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity

class FillInformationClickListener(private val activity: FillInformationActivity,
                                   private val actionId: Int) : View.OnClickListener {
    /**
     * Values shown in the weight and height pickers when the matching field is still empty.
     */
    companion object {
        const val DEFAULT_WEIGHT = "50"
        const val DEFAULT_HEIGHT = "160"
    }

    override fun onClick(v: View?) {
        when(actionId) {
            0 -> {
                val calendarConstraintsBuilder = CalendarConstraints.Builder()
                // Today's date at midnight UTC, used as the upper bound for selectable dates.
                val calendar = MaterialDatePicker.todayInUtcMilliseconds()
                calendarConstraintsBuilder.setValidator(DateValidatorPointBackward.before(calendar))
                val datePicker = MaterialDatePicker.Builder.datePicker()
                datePicker.setTitleText(activity.getString(R.string.select_date))
                val calFormat = SimpleDateFormat(activity.getString(R.string.fmt_y_m_d), Locale.getDefault())
                // The picker is seeded from the field text when it has any, otherwise from today's
                // date. Today's date is formatted with the same pattern, so calFormat can parse
                // either source.
                val selectedDate = if (activity.binding.nameInput.editableText?.isNotEmpty() == true)
                    activity.binding.nameInput.editableText.toString()
                else
                    DateFormat.format(activity.getString(R.string.fmt_y_m_d), Calendar.getInstance()).toString()
                // Field text that does not match the pattern makes parse throw, and the click then
                // fails before any dialog is shown.
                datePicker.setSelection(calFormat.parse(selectedDate)!!.time)
                datePicker.setCalendarConstraints(calendarConstraintsBuilder.build())
                val datePickerDialog = datePicker.build()
                // The confirmed date is passed on through PositiveButtonListener and a
                // DispatchingCallback that is built around this same dialog.
                datePickerDialog.addOnPositiveButtonClickListener(PositiveButtonListener(0, DispatchingCallback(10, activity, datePickerDialog)))
                datePickerDialog.show(activity.supportFragmentManager, "DATE_PICKER")
            }
            1 -> {
                val curWeight = if (activity.binding.weightInput.text?.isNotEmpty() == true)
                    activity.binding.weightInput.text.toString()
                else
                    DEFAULT_WEIGHT
                // The picked value goes to FillInformationResultCallback with ACTION_WT, which
                // writes it into the user and marks step flag 4.
                val picker = DialogFactory.createFloatPickerDialog(
                    activity,
                    activity.getString(R.string.weight),
                    curWeight,
                    Pair(30, 200),
                    Pair(0, 9),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    FillInformationResultCallback(activity, FillInformationResultCallback.ACTION_WT))
                picker.show(activity.supportFragmentManager, "PICKER")
            }
            2 -> {
                val curHeight = if (activity.binding.heightInput.text?.isNotEmpty() == true)
                    activity.binding.heightInput.text.toString()
                else
                    DEFAULT_HEIGHT
                // Same path as weight, except that ACTION_HT falls into the callback's final
                // branch, which sets the height and marks step flag 2.
                val picker = DialogFactory.createFloatPickerDialog(
                    activity,
                    activity.getString(R.string.height),
                    curHeight,
                    Pair(50, 250),
                    Pair(0, 9),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    FillInformationResultCallback(activity, FillInformationResultCallback.ACTION_HT))
                picker.show(activity.supportFragmentManager, "PICKER")
            }
            3 -> activity.viewModel.loadProfile()
            else -> {
                // Network and cache work runs on IO, so every update here uses postValue rather
                // than setting values directly.
                activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    with(activity.viewModel) {
                        eventLiveData.postValue(LoadingState(null))
                        // A user with non-null info must already be present in userLiveData, or
                        // this throws inside the coroutine.
                        userLiveData.value!!.run {
                            info!!.run {
                                val countryCode = Locale.getDefault().country!!
                                // Keep only the part before a script suffix such as "_#"
                                val separator = countryCode.indexOf("_#")
                                // Example: "XX_#Abcd" has the separator at index 2 and becomes
                                // "XX". A code without "_#", or with it at index 0, is kept whole.
                                country = if (separator > 0) countryCode.slice(0..separator - 1) else countryCode
                            }
                            // Missing measurements get the same 50 and 160 that the pickers show
                            // by default.
                            if (info!!.weight == null) info!!.weight = 50F
                            if (info!!.height == null) info!!.height = 160F
                            // The user is cached only after updateUser returns. If updateUser
                            // throws, caching is skipped.
                            try {
                                userRepository.updateUser(this)
                                userRepository.cacheUser(this)
                                eventLiveData.postValue(SuccessState(this))
                            } catch (exception: Exception) {
                                eventLiveData.postValue(ErrorState(exception))
                            }
                        }
                    }
                }
            }
        }
    }
}
