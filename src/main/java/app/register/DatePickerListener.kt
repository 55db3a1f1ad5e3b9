/*
 * Forwards the picker's positive-button selection unchanged to a callback. This class never reads
 * kind, so each caller tells its pickers apart through the callback it passes.
 */
package app.register

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * A date picker's confirm: hands the picked selection (the day's UTC midnight in epoch
 * milliseconds) to [callback]. The kinds are the pickers it serves: 0 the birthday of
 * FillInformationActivity, 1 the birthday of UserProfileActivity, 2 the day of the auto-records.
 */
class DatePickerListener(val kind: Int, private val callback: (Any?) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Any?> {

    /**
     * The selection arrives as Any?, so the callback has to cast it to a Long itself.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        callback(selection)
    }
}

/** The name FillInformationClickListener gives [DatePickerListener]. */
typealias PositiveButtonListener = DatePickerListener
