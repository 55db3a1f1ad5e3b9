/*
 * Gives AddBikeAdapter short names for the parts of its row bindings and scan results. Most are
 * plain read-through getters; level is the one with a side effect. Writing a binding's level
 * stores it in the binding and makes every expression rebind, so the signal bars follow the latest
 * RSSI.
 */
package app.bike.scan

import android.view.View
import android.widget.TextView
import app.binding.ConstraintBinding
import app.binding.ErrorBaseBinding
import app.binding.SimpleTextBinding
import no.nordicsemi.android.support.v18.scanner.ScanResult

// The names AddBikeAdapter reads its rows, holders and scanned devices by.

/** The adapter that built the row (BikeInfoViewHolder's listener). */
val BikeInfoViewHolder.adapter: AddBikeAdapter get() = listener!!

/** item_add_bike: the device name, the signal bars (by RSSI) and the whole row. */
val ConstraintBinding.nameText: TextView get() = label
/**
 * The value may be null, and it is stored exactly as given.
 */
var ConstraintBinding.level: Int?
    get() = cachedValue
    set(value) {
        cachedValue = value
        // Without this call the stored level would sit unused until some other change caused a
        // rebind.
        invalidateAll()
    }
/**
 * The root view of the row, which is what a click or a layout change applies to.
 */
val ConstraintBinding.itemLayout: View get() = getRoot()

/** A scanned device's signal level is its RSSI (SignalItemBinding picks the bars from it). */
val ScanResult.level: Int get() = rssi

/** item_next_page's title. */
val SimpleTextBinding.titleText: TextView get() = titleTxt

/** item_error_content's message. */
val ErrorBaseBinding.errorText: TextView get() = errorIcon
