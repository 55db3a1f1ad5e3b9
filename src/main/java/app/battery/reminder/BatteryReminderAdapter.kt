/*
 * Shows battery reminder settings in a RecyclerView: a list assigned to itemList goes to an
 * AsyncListDiffer, and all counting, typing and binding then read the differ's currentList.
 * getItemViewType maps each item class to a layout id, and onCreateViewHolder switches on that
 * same id to inflate the matching binding and holder. onBindViewHolder pushes the item and the
 * shared view model into the binding. For battery rows it sizes the root from isExpanded, so
 * isExpanded must be set before the row is rebound.
 */
package app.battery.reminder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.litzmo.smartz.R
import app.binding.ActionItemBinding
import app.binding.ReminderSeekBarBinding
import app.binding.ToggleSwitchBinding
import androidx.recyclerview.widget.AsyncListDiffer
import app.model.BatteryReminderItem
import app.model.SwitchItem

class BatteryReminderAdapter(val viewModel: BatteryReminderViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Diffs each submitted list against the previous one in the background and posts the resulting
     * change notifications to this adapter.
     */
    val differ =
        AsyncListDiffer<Any>(this, ReminderDiffCallback(0))

    /**
     * The setter only forwards to the differ, and until the diff is applied currentList may still
     * hold the old items, which is why the rest of the class reads currentList.
     */
    var itemList: List<Any> = emptyList()
        set(value) {
            field = value
            differ.submitList(value)
        }

    /**
     * Read only at bind time; changing it does not redraw anything by itself, so the caller must
     * also notify the affected positions.
     */
    var isExpanded = false

    /**
     * The layout id doubles as the view type, and any item that is neither a SwitchItem nor a
     * BatteryReminderItem throws here.
     */
    override fun getItemViewType(i: Int): Int {
        val item = differ.currentList[i]
        return when (item) {
            is SwitchItem -> R.layout.item_setting_switch
            is BatteryReminderItem -> R.layout.item_battery_reminder
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (i) {
            R.layout.item_setting_switch -> {
                // 啟用/禁用開關
                val binding = ToggleSwitchBinding(layoutInflater.inflate(R.layout.item_setting_switch, parent, false))
                ReminderViewHolder(binding)
            }
            R.layout.item_setting_next_page -> {
                val binding = ActionItemBinding(layoutInflater.inflate(R.layout.item_setting_next_page, parent, false))
                NextPageViewHolder(
                    binding.root)
            }
            R.layout.item_battery_reminder -> {
                val binding = ReminderSeekBarBinding(layoutInflater.inflate(R.layout.item_battery_reminder, parent, false))
                BatteryViewHolder(binding)
            }
            else -> {
                throw IllegalStateException("Illegal view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders other than these two get nothing bound here.
        when (holder) {
            is ReminderViewHolder -> {
                val item = differ.currentList[i] as SwitchItem
                holder.binding.run {
                    setConfig(item)
                    titleResId = item.type.titleResId()
                    this.model = this@BatteryReminderAdapter.viewModel
                }

            }
            is BatteryViewHolder -> {
                //還原寬高
                if (isExpanded) {
                    // Collapsed rows get 0 by 0 layout params so they take no space; expanded rows
                    // get back the size captured when the holder was created.
                    holder.binding.root.layoutParams.width =
                        holder.originalWidth
                    holder.binding.root.layoutParams.height =
                        holder.originalHeight
                } else {
                    holder.binding.root.layoutParams.width = 0
                    holder.binding.root.layoutParams.height = 0
                }
                holder.binding.run {
                    // The binding's viewModel receives the list item and its adapter receives this
                    // adapter's view model, and invalidateAll follows once both are set.
                    viewModel = differ.currentList[i] as BatteryReminderItem
                    adapter = this@BatteryReminderAdapter.viewModel
                    invalidateAll()
                }

            }


        }
    }

}
