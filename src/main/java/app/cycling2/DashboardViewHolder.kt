/*
 * Wraps an ItemInfoBinding so DashboardAdapter can reach the tile's views.
 */
package app.cycling2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInfoBinding

class DashboardViewHolder(val binding: ItemInfoBinding) : RecyclerView.ViewHolder(binding.getRoot())
