/*
 * Turns each value the profile screen reports into updates of the activity, its adapter, the view
 * model or a dialog, and the `kind` given at construction fixes which branch handles the value.
 * `invoke` casts its untyped argument to the type that branch expects, so a value of the wrong
 * type throws `ClassCastException`. Kind 4 opens an editor for the tapped field and passes in new
 * instances of this class with kinds 3, 2 and 1, so the edited name, height or weight comes back
 * through those branches. Those branches write the value into the adapter's `User` and then tell
 * the view model through `setLoadingFlag` whether it differs from `userLiveData`. Kind 5 installs
 * a freshly loaded user, and the last branch shows or hides the loading popup from a
 * `DetailUiState`.
 */
package app.userprofile

import com.bumptech.glide.Glide
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.litzmo.smartz.R

import app.callbacks.CallbackDispatcher
import app.dates.DateSelectedCallback
import app.lordelia.ResultHandler
import app.labels.ItemLabelFunction
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.Gender
import app.model.LoadingState
import app.model.SuccessState
import app.profile.ProfileField
import app.register.DatePickerListener
import app.selection.SelectionCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.Pair

import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * `kind` stays fixed for the object's whole life, and any value outside 0 to 7 falls to the `else`
 * branch, which expects a `DetailUiState`.
 */
class UserProfileCallback(val activity: UserProfileActivity, val kind: Int) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val countryList = p1 as List<Country>
                // Kind 0 replaces the adapter's country list and redraws every row.
                activity.userProfileAdapter.apply {
                    countries = countryList
                    notifyDataSetChanged()
                }
            }
            1 -> {
                val weight = p1 as Float
                // The edit is compared with viewModel.userLiveData, not the adapter's copy. With no
                // current user or info, originWeight is null, so the edit always counts as a
                // change.
                val originWeight = activity.viewModel.userLiveData.value?.info?.weight
                // This is a nullable `Float` comparison: an original of 70.0 and an edit of 70.0
                // give `false`, so the flag is sent as unchanged.
                val userChangeWeight = originWeight != weight
                activity.userProfileAdapter.apply {
                    (data as User).info?.weight = weight
                    notifyDataSetChanged()
                }
                // `activity.user` is a separate object from the adapter's data once kind 5 has
                // run, so it must be written on its own.
                activity.user?.info?.weight = weight
                // Flag 16 is paired with whether the weight differs from the view model's user.
                activity.viewModel.setLoadingFlag(16, userChangeWeight)
            }
            2 -> {
                val height = p1 as Float
                val originHeight = activity.viewModel.userLiveData.value?.info?.height
                val userChangeHeight = originHeight != height
                activity.userProfileAdapter.apply {
                    (data as User).info?.height = height
                    notifyDataSetChanged()
                }
                activity.user?.info?.height = height
                // Height uses flag 32 in the same way as weight uses flag 16.
                activity.viewModel.setLoadingFlag(32, userChangeHeight)
            }
            3 -> {
                val name = p1 as String
                // `p1` is already cast to a non-null `String`, so this check only skips an empty
                // name, leaving the adapter and the flag untouched.
                if (!name.isNullOrEmpty()) {
                    val originName = activity.viewModel.userLiveData.value?.name
                    val userChangeName = originName != name
                    activity.userProfileAdapter.apply {
                        (data as User).name = name
                        notifyDataSetChanged()
                    }
                    activity.viewModel.setLoadingFlag(1, userChangeName)
                }
            }
            4 -> {
                // `p1` is the tapped field's number, and a number that matches no `ProfileField`
                // below opens nothing.
                val item = p1 as Int
                if (item == ProfileField.NICKNAME.value) {
                    // The edit dialog starts from the adapter's current name and reports the
                    // result to a kind-3 callback.
                    DialogFactory.createEditDialog(activity, activity.getString(R.string.nickname), activity.userProfileAdapter.let { (it.data as User).name }, activity.getString(R.string.nickname), activity.getString(R.string.confirm), activity.getString(R.string.cancel), UserProfileCallback(activity, 3), 25).show()
                } else if (item == ProfileField.GENDER.value) {
                    val genderList = Gender.entries.map { it.label }
                    // A missing gender preselects `MALE`, and `indexOf` on `Gender.entries`
                    // matches the order of `genderList`, which is built from the same entries.
                    val currentGender = activity.user?.info?.gender ?: Gender.MALE
                    val index = Gender.entries.indexOf(currentGender)
                    DialogFactory.createPickerDialog(activity, activity.getString(R.string.gender), genderList, index, activity.getString(R.string.confirm), activity.getString(R.string.cancel), ItemLabelFunction(27), SelectionCallback(2, activity)).show(activity.supportFragmentManager, "Picker")
                } else if (item == ProfileField.BIRTHDAY.value) {
                    val calendar = Calendar.getInstance()
                    val sdf = SimpleDateFormat(activity.getString(R.string.fmt_y_m_d), Locale.getDefault())
                    // With no stored birthday, today's date is formatted and parsed back with the
                    // same pattern, so the picker opens on today. A stored birthday that does not
                    // fit the pattern makes `parse` throw.
                    val birthday = sdf.parse(activity.user?.info?.birthday.takeIf { !it.isNullOrEmpty() } ?: android.text.format.DateFormat.format(activity.getString(R.string.fmt_y_m_d), calendar).toString())
                    calendar.apply { time = birthday!! }
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.now())
                    val mdp = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(activity.getString(R.string.select_date)) // 設置日期選擇的標題
                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR) // 設置日期選擇的輸入模式
                        .setSelection(calendar.timeInMillis)
                        .setCalendarConstraints(calendarConstraints.build()) // 設置日曆的限制條件
                        .build()
                    mdp.addOnPositiveButtonClickListener( // 設置日期選擇的監聽器
                        DatePickerListener(1, DateSelectedCallback(15, activity, mdp))
                    )
                    mdp.show(activity.supportFragmentManager, "DATE_PICKER") // 顯示選擇的對話框
                } else if (item == ProfileField.REGION.value) {
                    // The country list must already be loaded when this field is tapped; otherwise
                    // `!!` throws.
                    val countries = activity.viewModel.countries.value!!.data
                    var index = 0
                    val country = activity.user?.info?.country
                    if (country != null) {
                        // `indexOfFirst` gives -1 when the stored code is not in the list, and
                        // that -1 is passed on as the preselected index.
                        index = countries.indexOfFirst { it.code == country }
                    }
                    DialogFactory.createPickerDialog(
                        activity,
                        activity.getString(R.string.region),
                        countries,
                        index,
                        activity.getString(R.string.confirm),
                        activity.getString(R.string.cancel),
                        CallbackDispatcher(22, countries) as (Any?) -> String,
                        ResultHandler(1, countries, activity)
                    ).show(activity.supportFragmentManager, "PICKER")
                } else if (item == ProfileField.HEIGHT.value) {
                    // A missing height falls back to the `Int` 160, so the picker starts from
                    // "160" rather than "160.0".
                    val value = activity.user?.info?.height ?: 160
                    DialogFactory.createFloatPickerDialog(activity, activity.getString(R.string.height), value.toString(), Pair(50, 250), Pair(0, 9), activity.getString(R.string.confirm), activity.getString(R.string.cancel), UserProfileCallback(activity, 2)).show(activity.supportFragmentManager, "PICKER")
                } else if (item == ProfileField.WEIGHT.value) {
                    // A missing weight falls back to the `Int` 50, so the starting text is "50".
                    val value = activity.user?.info?.weight ?: 50
                    DialogFactory.createFloatPickerDialog(activity, activity.getString(R.string.weight), value.toString(), Pair(30, 200), Pair(0, 9), activity.getString(R.string.confirm), activity.getString(R.string.cancel), UserProfileCallback(activity, 1)).show(activity.supportFragmentManager, "PICKER")
                }
            }
            5 -> {
                val user = p1 as User?
                if (user != null) {
                    activity.userProfileAdapter.apply {
                        // The adapter and the activity each get their own `User` with its own copy
                        // of `info`, so edits made through the adapter do not reach
                        // `activity.user` or the loaded object. A null user changes nothing.
                        data = User(name = user.name, email = user.email, info = user.info?.copy())
                        notifyDataSetChanged()
                    }
                    activity.user = User(name = user.name, email = user.email, info = user.info?.copy())
                    // Loading a user always turns selected mode off.
                    activity.binding.selected = false
                    Glide.with(activity).load(user.info?.coverPictureUri)
                        .placeholder(R.drawable.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .error(R.drawable.default_image)
                        .into(activity.binding.backImage)
                    Glide.with(activity).load(user.info?.pictureUri)
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerCrop()
                        .error(R.mipmap.ic_launcher)
                        .into(activity.binding.photoImage)
                }
            }
            6 -> {
                val event = p1 as DetailUiState<*>
                // The work is handed to the activity, and `return` only ends `invoke`.
                return activity.handleUiState(event)
            }
            7 -> {
                val isSelectedMode = p1 as Boolean
                activity.binding.selected = isSelectedMode
            }
            else -> {
                // A loading state shows the popup over the root view, while success and error both
                // dismiss it.
                when (val state = p1 as DetailUiState<*>) {
                    is LoadingState<*> -> activity.loadingPopup.show(activity.binding.root)
                    is ErrorState<*> -> {
                        activity.loadingPopup.dismiss()
                        val exception = state.exception
                        // API error E0002 is not reported to the user
                        if (exception is BikonnectException.Api && exception.firstCode == "E0002") {
                            return
                        }
                        // Every other error shows the same picture-upload failure dialog, whatever
                        // the exception was.
                        DialogFactory.createSimpleDialog(
                            activity.getString(R.string.dialog_error_title),
                            activity.getString(R.string.dialog_upload_picture_fail),
                            activity.getString(R.string.dialog_ok)
                        ).show(activity.supportFragmentManager, "ERROR")
                    }
                    is SuccessState<*> -> activity.loadingPopup.dismiss()
                }
            }
        }
    }
}
