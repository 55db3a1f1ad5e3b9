/*
 * Serves both as a LiveData Observer and as a plain function, with onChanged forwarding to invoke.
 * It routes each value to the activity according to the type fixed at construction.
 */
package ride.ui

import app.model.Dashboard
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.ui.ride.DisplaySettingListActivity

// Type 0 handles the selected position, 1 the dashboard list, any other the save state
class DisplaySettingObserver(
    private val activity: DisplaySettingListActivity,
    type: Int
): (Any?) -> Unit, androidx.lifecycle.Observer<Any?> {

    private val notify = type

    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(p1: Any?) {
        when (notify) {
            1 -> {
                val items = p1 as List<Dashboard>
                activity.adapter.value.apply {
                    this.items = items
                    notifyDataSetChanged()
                }
            }
            // The value must be a non-null Int. The old row is notified before selectedPosition
            // changes so that it rebinds with its icon hidden; for example, moving from 2 to 4
            // rebinds only rows 2 and 4.
            0 -> p1.apply {
                val position = this as Int
                activity.adapter.value.apply {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    notifyItemChanged(position)
                }
            }
            else ->
                when (p1 as DetailUiState<*>) {
                    is LoadingState -> activity.secondaryAdapter.value
                            .show(activity.binding.root)
                    is SuccessState -> {
                        // Success dismisses the popup and closes the screen, while an ErrorState
                        // only dismisses it and leaves the list open.
                        activity.secondaryAdapter.value.dismiss()
                        activity.finish()
                    }
                    is ErrorState -> activity.secondaryAdapter.value.dismiss()
                }
        }
    }
}
