/*
 * Shows diagnosis items in a RecyclerView and picks one of three row layouts from each item's
 * status. Assigning items hands the list to an AsyncListDiffer. The count, view types and binding
 * all read the differ's currentList, not items, so they can trail the last assignment until the
 * diff is applied. The layout resource id serves as the view type, and onCreateViewHolder maps it
 * back to a holder class. Error rows contain a nested list of causes.
 */
package diagnosis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.battery.reminder.ReminderDiffCallback
import app.binding.DiagnosisItemBinding
import app.binding.IconTextBinding
import app.binding.TitledIconBindingBase
import app.cause.ErrorCauseAdapter
import app.model.DiagnosisItem
import app.model.DiagnosisStatusType
import app.model.ErrorStatus
import androidx.recyclerview.widget.AsyncListDiffer as ListDiffer
import com.litzmo.smartz.R

class DiagnosisAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = ListDiffer(this, ReminderDiffCallback(3))

    var items: List<DiagnosisItem> = emptyList()
        set(value) {
            field = value
            // submitList computes the diff off the main thread, and currentList changes only when
            // that diff is applied.
            differ.submitList(value)
        }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * For example, SUCCESS gives item_diagnosis_success and any ErrorStatus gives
     * item_diagnosis_error. DIAGNOSING and every other status fall back to item_diagnosing.
     */
    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position] as DiagnosisItem
        return when (item.status) {
            DiagnosisStatusType.DIAGNOSING -> R.layout.item_diagnosing
            DiagnosisStatusType.SUCCESS -> R.layout.item_diagnosis_success
            is ErrorStatus -> R.layout.item_diagnosis_error
            else -> R.layout.item_diagnosing
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position] as DiagnosisItem
        when (holder) {
            is DiagnosingViewHolder -> holder.binding.also {
                it.iconView.setImageResource(item.icon)
                it.titleView.text = item.title
            }
            is SuccessViewHolder -> holder.binding.also {
                it.iconView.setImageResource(item.icon)
                it.labelView.text = item.title
            }
            is ErrorViewHolder -> holder.binding.also {
                it.iconView.setImageResource(item.icon)
                it.titleView.text = item.title

                // Each bind attaches a fresh ErrorCauseAdapter to the nested list and fills it
                // with this item's causes.
                var errorCauseAdapter = ErrorCauseAdapter()
                it.recyclerView.apply {
                    adapter = errorCauseAdapter
                }
                // The cast holds because an ErrorViewHolder is created only for
                // item_diagnosis_error, which getItemViewType returns only for an ErrorStatus.
                var  errors = (item.status as ErrorStatus).errorsItems
                errorCauseAdapter.items = errors
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var result: RecyclerView.ViewHolder? = null
        when (viewType) {
            R.layout.item_diagnosing -> {
                val binding = DataBindingUtil.inflate<TitledIconBindingBase>(
                    inflater,
                    R.layout.item_diagnosing,
                    parent,
                    false
                )
                result = DiagnosingViewHolder(binding)
            }
            R.layout.item_diagnosis_success -> {
                val binding = DataBindingUtil.inflate<IconTextBinding>(
                    inflater,
                    R.layout.item_diagnosis_success,
                    parent,
                    false
                )
                result = SuccessViewHolder(binding)
            }
            R.layout.item_diagnosis_error -> {
                val binding = DataBindingUtil.inflate<DiagnosisItemBinding>(
                    inflater,
                    R.layout.item_diagnosis_error,
                    parent,
                    false
                )
                // The nested list's layout manager is set once, when the holder is created.
                // Binding only swaps its adapter.
                binding.recyclerView.layoutManager = LinearLayoutManager(parent.context)
                result = ErrorViewHolder(binding)
            }
        }
        // This is reached only when the view type is not one of the three layout ids handled
        // above.
        return result ?: throw IllegalStateException("Illegal view type")
    }
}
