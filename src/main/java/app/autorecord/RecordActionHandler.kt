/*
 * A single-argument callback for the auto-record screen. The damageControl value passed at
 * construction fixes what it does with the argument: launch a record's detail screen, show a
 * dialog, or apply a picked date and reload the records.
 */
package app.autorecord

import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.model.DateRange
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

// 0 opens a record's detail, 1 shows the error dialog, any other value selects the picked date
class RecordActionHandler(val fragment: AutoRecordFragment, val damageControl: Int) : Function1<Any?, Unit> {

    /**
     * The argument must match the mode: an AutoRecord in mode 0, anything in mode 1 (it is
     * ignored), and epoch milliseconds as a Long otherwise.
     */
    override fun invoke(record: Any?) {
        when (damageControl) {
            0 -> {
                (record as AutoRecord).let {
                    // The record is passed to the detail activity as the "auto_record" extra,
                    // through the fragment's detailLauncher.
                    fragment.detailLauncher.launch(
                        Intent(fragment.requireContext(), AutoRecordDetailActivity::class.java)
                            .putExtra("auto_record", it)
                    );
                }
            }

            1 -> {
                (fragment.bikeListLazy.value as DialogFragment).show(fragment.childFragmentManager, "Auto-Record-Error-Message");
            }

            else -> {
                // The milliseconds are read in UTC. For example, 0 becomes 1970-01-01.
                val zdt = Instant.ofEpochMilli(record as Long).atZone(ZoneOffset.UTC)
                val vm = fragment.viewModel;

                val instant = when (val it = zdt.toLocalDate()) {
                    // If the picked day equals the day already selected, the handler returns
                    // without changing state or reloading.
                    vm.uiState.value.date.toLocalDate() -> return
                    else -> ZonedDateTime.now().withYear(it.year).withMonth(it.monthValue).withDayOfMonth(it.dayOfMonth)
                };

                // The new DateRange is stored before loadRecords is called. It keeps the current
                // time of day, moved to the picked date in the system zone.
                with(vm) {
                    uiState.value = DateRange(instant)
                    loadRecords()
                }
            }
        }
    }

}
