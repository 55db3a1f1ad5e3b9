/*
 * Reacts to the search screen's LiveData streams, one instance per stream, chosen by `mode`. A
 * granted status starts a scan, and a refused one shows a Bluetooth error dialog. The scanning
 * flag drives the binding and hides the loading state when scanning stops with no results. The
 * result list refills the adapter, the add-bike outcome shows a popup and then opens
 * `AddBikeCompleteActivity` or shows an error dialog, and a tapped row is handed to `addBike`.
 */
package app.bike.scan

import android.content.Intent
import com.litzmo.smartz.R
import app.bike.dispatch.DialogClickHandler
import app.misc.DialogFactory
import app.misc.OrientationEvent
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import no.nordicsemi.android.support.v18.scanner.ScanResult as AddBikeItem
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeCompleteActivity

class SearchBikeObserver(
    private val fragment: SearchBikeFragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                // A false status does not retry the scan. The dialog's handler decides what
                // happens next.
                it as Boolean
                when {
                    it -> {
                        fragment.viewModel.startScan()
                    }
                    else ->
                        DialogFactory.createSimpleDialog(
                            fragment.getString(R.string.error),
                            fragment.getString(R.string.dialog_diagnosis_ble_error_message),
                            fragment.getString(R.string.dialog_ok),
                            DialogClickHandler(9, fragment)
                        )
                            .show(fragment.childFragmentManager, "ERROR")
                }
            }
            1 -> {
                it as Boolean
                fragment.binding.scanning = it
                when {
                    // Loading is cleared only when scanning has stopped, no bike was found, and
                    // the fragment is marked active. If any results exist, it is left as it is.
                    !fragment.hasResults && !it && fragment.active ->
                        fragment.viewModel.loading.postValue(
                            OrientationEvent(
                                false
                            )
                        )
                }
            }
            2 -> {
                it as List<AddBikeItem>
                // This must be set before a later scanning event arrives, because the branch above
                // reads it.
                fragment.hasResults = it.isNotEmpty()
                fragment.adapter.items = it
                // The adapter's list is a plain field: the rows are rebound here.
                fragment.adapter.notifyDataSetChanged()
            }
            3 -> {
                it as DetailUiState<*>
                when (it) {
                    is LoadingState<*> -> {
                        // The popup stays visible until a success or an error dismisses it. A
                        // second loading event calls `show` again on the same window.
                        fragment.popupLoadingWindow.show(fragment.binding.root)
                    }
                    is SuccessState<*> -> {
                        fragment.popupLoadingWindow.dismiss()
                        val returnData = it.data!! as Bike
                        val intent = Intent(fragment.requireContext(), AddBikeCompleteActivity::class.java)
                        intent.putExtra(" BIKE", returnData.name)
                        fragment.startActivity(intent)
                        // Finishing the host activity removes the search screen from the back
                        // stack once the bike is added.
                        fragment.requireActivity().finish()
                    }
                    is ErrorState<*> -> {
                        fragment.popupLoadingWindow.dismiss()
                        DialogFactory.createSimpleDialog(
                            fragment.getString(R.string.error),
                            fragment.getString(R.string.dialog_add_bike_fail_message),
                            fragment.getString(R.string.dialog_ok)
                        )
                            .show(fragment.childFragmentManager, "ERROR")
                    }
                }
            }
            else -> {
                it as AddBikeItem
                // The row's scan result goes straight to the view model. The outcome comes back
                // through the add-bike stream handled in mode 3.
                fragment.viewModel.addBike(it)
            }
        }
    }
}
