package app.battery.reminder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for a "next page" entry (item_setting_next_page), built on the row's root view.
 */
class NextPageViewHolder(view: View) : RecyclerView.ViewHolder(view)
