/*
 * Keeps the display setting row binding for DisplaySettingAdapter.
 */
package ride.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDetailBinding

class DisplaySettingViewHolder(
    val binding: ItemDetailBinding
) : RecyclerView.ViewHolder(binding.root)
