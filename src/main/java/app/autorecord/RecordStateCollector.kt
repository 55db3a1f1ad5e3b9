/*
 * Turns load states emitted by a flow into auto-record screen updates. The one-argument
 * constructor selects list mode (0), and the two-argument constructor selects today mode (1). In
 * list mode, loading shows the refresh indicator. Success ends refreshing, submits the records to
 * the adapter, and sets the binding's refreshing flag to whether the list is null or empty. An
 * error ends refreshing and shows a failure dialog. In today mode, success posts the record as an
 * event to the view model's mutableRecords, or shows a notice dialog when there is no record. A
 * null state does nothing in either mode.
 */
package app.autorecord

import androidx.fragment.app.DialogFragment
import app.core.isNetworkError
import app.misc.DialogFactory
import app.misc.OrientationEvent as Event
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.litzmo.smartz.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.utils.FetchBikesException

class RecordStateCollector : FlowCollector<Any?> {

    /**
     * Both constructors assign this before any emit can run.
     */
    lateinit var fragment: AutoRecordFragment;

    // 0 collects the record list state, 1 collects today's record state
    var damageControl: Int = 0;

    constructor(fragment: AutoRecordFragment) {
        this.fragment = fragment
    }

    constructor(fragment: AutoRecordFragment, scope: CoroutineScope) {
        this.fragment = fragment;
        // This constructor alone selects today mode.
        this.damageControl = 1;
    }

    override suspend fun emit(value: Any?) {
        when (damageControl) {
            0 -> {
                // A null value falls into the null branch. A value that is not a DetailUiState
                // makes this cast throw.
                when (val state = value as DetailUiState<List<AutoRecord>>?) {
                    is LoadingState -> {
                        fragment.setRefreshing(true)
                    }

                    is SuccessState -> {
                        fragment.setRefreshing(false)

                        val records: List<AutoRecord>? = state.data

                        fragment.adapter.submitList(records)

                        // The binding's flag is true when the list is null or empty, for example
                        // after a success with zero records.
                        fragment.binding!!.setRefreshing(records.isNullOrEmpty())

                    }

                    is ErrorState -> {
                        fragment.setRefreshing(false)

                        // An error sets the same binding flag to true, as an empty list does.
                        fragment.binding!!.setRefreshing(true)

                        val exception = state.exception;

                        // The message is chosen in this order: a FetchBikesException gives the
                        // bike-fetch failure text, a network error gives the no-network text, and
                        // anything else gives the record-fetch failure text.
                        DialogFactory.createSimpleDialog(
                            fragment.getString(R.string.dialog_failure_title),
                            fragment.getString(
                                when (exception) {
                                    is FetchBikesException -> {
                                        R.string.fetch_bikes_failed;
                                    }

                                    else -> {
                                        if (isNetworkError(exception)) {
                                            R.string.no_network_content;
                                        } else {
                                            R.string.fetch_records_failed;
                                        }
                                    }
                                }
                            ),
                            fragment.getString(R.string.dialog_ok)
                        ).show(fragment.childFragmentManager, "Auto-Record-Error-Message")
                    }

                    // A null state, such as no value yet, changes nothing.
                    null -> {

                    }
                }
            }

            else -> {
                // In today mode, the state wraps a single AutoRecord, not a list.
                when (val state = value as DetailUiState<AutoRecord>?) {
                    is ErrorState -> {
                        fragment.setRefreshing(false)

                        (fragment.datePickerLazy as DialogFragment)
                            .show(fragment.childFragmentManager, "Auto-Record-Error-Message")
                    }

                    is LoadingState -> {
                        fragment.setRefreshing(true)
                    }

                    is SuccessState -> {
                        fragment.setRefreshing(false)

                        // A success with null data shows a notice dialog that uses the same tag as
                        // the error dialogs.
                        state.data?.let {
                            fragment.viewModel.mutableRecords.value = Event(it);
                        } ?: DialogFactory.createSimpleDialog(
                            fragment.getString(R.string.notice),
                            "尚無今日軌跡，請稍候嘗試",
                            fragment.getString(R.string.dialog_ok)
                        ).show(fragment.childFragmentManager, "Auto-Record-Error-Message")
                    }

                    null -> {}
                }

            }
        }

    }
}
