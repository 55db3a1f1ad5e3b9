/*
 * Keeps the inflated row binding so the adapter can set its variables on each bind.
 */
package ride.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionRowBinding

class DashboardSettingViewHolder(
    val binding: ActionRowBinding
) : RecyclerView.ViewHolder(binding.root)
