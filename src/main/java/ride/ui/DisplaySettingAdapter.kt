/*
 * Shows dashboards as a single row type whose binding receives the DashboardViewModel and one
 * Dashboard. Content flows through an AsyncListDiffer: assigning sources submits a list, the diff
 * runs off the main thread, and the differ then pushes row updates to this adapter. getItemCount
 * and binding both read differ.currentList, not items.
 */
package ride.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.battery.reminder.ReminderDiffCallback
import app.binding.ItemDetailBinding
import app.model.Dashboard
import com.litzmo.smartz.R
import androidx.recyclerview.widget.AsyncListDiffer

class DisplaySettingAdapter(
    private val viewModel: DashboardViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Dashboard> = emptyList()

    /** The shown dashboards; setting them diffs against the current ones. */
    var sources: List<Dashboard>
        get() = differ.currentList as List<Dashboard>
        set(value) = differ.submitList(value)

    /**
     * Passing the adapter itself makes the differ send insert, remove and change events straight
     * to it once each diff finishes.
     */
    private val differ = AsyncListDiffer<Any>(
            this,
            ReminderDiffCallback(1)
    )

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Returns the layout id as the view type so onCreateViewHolder can inflate by it; any other
     * type reaching that method throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_display_setting
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val reminder = differ.currentList[position] as Dashboard
        (holder as DisplaySettingViewHolder).binding.apply {
            setViewModel(viewModel)
            setDashboard(reminder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_display_setting -> {
                val binding = DataBindingUtil.inflate<ItemDetailBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_display_setting,
                        parent,
                        false
                )
                DisplaySettingViewHolder(binding)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }
}
