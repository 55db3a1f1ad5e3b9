/*
 * Shows paged CyclingRecord items as item_record rows, which DIFF_CALLBACK diffs. Each bound row
 * shows the scaled distance, the start time as "yyyy-MM-dd HH:mm" and a weekday label. It also
 * gets a click listener on statsLayout that carries its record and this adapter.
 */
package app.autorecord

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import app.bike.scan.AddBikeActionListener
import app.binding.TripStatsBaseBinding
import app.callbacks.CallbackDispatcher
import app.core.formatOneDecimal
import com.litzmo.smartz.R
import java.util.Calendar
import java.util.Date
import tw.com.prinevia.bikonnect2.data.CyclingRecord

class RecordAdapter :
    PagedListAdapter<CyclingRecord, RecordViewHolder>(DIFF_CALLBACK) {

    companion object {
        @Suppress("UNCHECKED_CAST") private val DIFF_CALLBACK = RecordDiffCallback(1) as androidx.recyclerview.widget.DiffUtil.ItemCallback<CyclingRecord>
    }

    var clickListener: CallbackDispatcher? = null
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before any bind, and
     * then used for the weekday strings.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // A null item, such as a paging placeholder, leaves the row's views as they were.
        val item = getItem(position)

        item?.let { record ->
            holder.binding.apply {
                /**
                 * The distance is divided by 1000 before formatOneDecimal formats it.
                 */
                statsTxt.text = (record.distance / 1000).formatOneDecimal()
                /**
                 * startTime is in seconds, and DateFormat and Date take milliseconds, so 1,000 s
                 * becomes 1,000,000 ms.
                 */
                val date = DateFormat.format("yyyy-MM-dd HH:mm", record.startTime * 1000).toString()
                summaryTxt.text = date

                val cal = Calendar.getInstance()
                cal.time = Date(record.startTime * 1000)
                /**
                 * DAY_OF_WEEK uses the default time zone, and its values run from SUNDAY = 1 to
                 * SATURDAY = 7.
                 */
                val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

                val dateStr = when(dayOfWeek) {
                    Calendar.SUNDAY -> context.getString(R.string.lab_sun)
                    Calendar.MONDAY -> context.getString(R.string.lab_mon)
                    Calendar.TUESDAY -> context.getString(R.string.lab_tue)
                    Calendar.WEDNESDAY -> context.getString(R.string.lab_wed)
                    Calendar.THURSDAY -> context.getString(R.string.lab_thu)
                    Calendar.FRIDAY -> context.getString(R.string.lab_fri)
                    Calendar.SATURDAY -> context.getString(R.string.lab_sat)
                    else -> ""
                }

                titleTxt.text = dateStr

                /**
                 * A new listener is made on each bind, so a recycled row reports the record it now
                 * shows.
                 */
                val onRecordListener = AddBikeActionListener(5, this@RecordAdapter, record)

                statsLayout.setOnClickListener(onRecordListener)


            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        context = parent.context
        val from = LayoutInflater.from(parent.context)
        val newBinding = DataBindingUtil.inflate<TripStatsBaseBinding>(from, R.layout.item_record, parent, false)
        return RecordViewHolder(newBinding)
    }
}
