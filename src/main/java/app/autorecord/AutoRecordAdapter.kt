/*
 * Shows auto records in a RecyclerView. Each row is inflated from the auto-record item layout, and
 * the row's binding gets both its record and the shared RecordViewModel. Rows are diffed with the
 * auto-record mode of RecordDiffCallback, which compares them by id.
 */
package app.autorecord

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.litzmo.smartz.R
import app.binding.RideRecordBinding
import tw.com.prinevia.bikonnect2.data.AutoRecord

class AutoRecordAdapter(val viewModel: RecordViewModel) :
    ListAdapter<Any, AutoRecordViewHolder>(RecordDiffCallback.autoRecordCallback) {
    /** The list of an auto-record screen, with that screen's view model. */
    constructor(fragment: AutoRecordFragment) : this(fragment.viewModel)


    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches the row view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoRecordViewHolder = AutoRecordViewHolder(
        DataBindingUtil.inflate<RideRecordBinding>(LayoutInflater.from(parent.context), R.layout.item_auto_record, parent, false)
    )

    override fun onBindViewHolder(holder: AutoRecordViewHolder, position: Int) {
        with(holder) {
            // The list is typed Any, so this cast fails with a ClassCastException if any item
            // other than an AutoRecord is submitted.
            val record = getItem(position) as AutoRecord;
            binding.viewModel = viewModel
            binding.autoRecord = record
        }
    }

}
