/*
 * Feeds a RecyclerView from a list of ActivityItem held in an AsyncListDiffer, which diffs each
 * new list off the main thread before the rows change. Each item's type maps to a layout id that
 * doubles as the view type. onCreateViewHolder turns that id back into a value row or a title row,
 * and onBindViewHolder fills the row from the item's title and value.
 */
package app.cycling.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.battery.reminder.ReminderDiffCallback
import app.binding.HeaderBinding
import app.binding.InfoItemBinding
import app.model.ActivityItem
import app.model.ActivityItemType
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.databinding.DataBindingUtil
import com.litzmo.smartz.R

class ActivityInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Kept in the companion, so every adapter instance shares this one callback.
         */
        val diffCallback = ReminderDiffCallback(5)
    }

    val differ = AsyncListDiffer<Any>(this, diffCallback)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The differ is typed Any, so an element that isn't an ActivityItem throws
        // ClassCastException here.
        val item = differ.currentList[position] as ActivityItem
        // The when has no else, so ActivityItemType must have only these two values for this to
        // compile.
        return when (item.type) {
            ActivityItemType.VALUE -> R.layout.item_activity_info
            ActivityItemType.TITLE -> R.layout.item_activity_title
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position] as ActivityItem
        when (holder) {
            is InfoViewHolder -> {
                holder.binding.run {
                    titleText.text = item.title
                    valueText.text = item.value
                }
            }
            is TitleViewHolder -> {
                holder.binding.run {
                    headerText.text = item.title
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            R.layout.item_activity_info -> {
                InfoViewHolder(
                    DataBindingUtil.inflate<InfoItemBinding>(
                        inflater, R.layout.item_activity_info,
                        parent,
                        false
                    )
                )
            }
            R.layout.item_activity_title -> {
                TitleViewHolder(
                    DataBindingUtil.inflate<HeaderBinding>(
                        inflater, R.layout.item_activity_title,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw IllegalStateException("Unknown view type")
            }
        }
    }
}
