/*
 * Renders each notice as a battery reminder row: a fixed title, a message naming the bike, and the
 * notice's creation time formatted for display.
 */
package app.callbacks

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.Notice

/**
 * The notices list: each item is a (notice, bike or null) pair as NoticeViewModel posts them.
 */
class NoticeAdapter : RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Assigning a new list does not refresh the view by itself; the adapter has to be notified
     * separately.
     */
    var items: List<*> = ArrayList<Any?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_notification_view, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Every element must be a Pair; anything else throws ClassCastException here.
        val (notice, bike) = items[position] as Pair<*, *>
        val context = holder.binding.root.context
        // A null bike leaves an empty name in the message rather than failing.
        val bikeName = (bike as Bike?)?.name ?: ""
        // Every row gets the same battery reminder title, whatever the notice contains.
        holder.binding.titleView.text = context.getString(R.string.reminder_battery_reminder)
        holder.binding.contentView.text = context.getString(R.string.dialog_bms_battery_reminder_message, bikeName)
        // createdAt holds epoch seconds.
        holder.binding.dateView.text = DateFormat.format(context.getString(R.string.fmt_y_m_d_h_m), (notice as Notice).createdAt.toLong() * 1000)
    }
}
