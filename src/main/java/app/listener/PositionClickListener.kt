/*
 * On click, casts the adapter's helper to a one-argument function and passes it the item at
 * position. A helper of any other type throws ClassCastException, and kind is never read.
 */
package app.listener

import android.view.View
import app.bike.scan.AddBikeAdapter

/**
 * A scan row's click (AddBikeAdapter kind 0): the row's item at [position] goes to the adapter's
 * item callback (SearchBikeObserver mode 4, held in helper), which adds that bike. [kind] is the
 * number the caller passes.
 */
class PositionClickListener(
    private val position: Int,
    val kind: Int,
    private val adapter: AddBikeAdapter,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        (adapter.helper as (Any) -> Unit).invoke(adapter.items[position])
    }
}
