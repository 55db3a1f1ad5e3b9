/*
 * Holds the inflated clickable-text binding for the add-bike header row.
 */
package app.bike

import androidx.recyclerview.widget.RecyclerView
import app.binding.ClickableTextBinding

class OtherBikeHeaderViewHolder(val binding: ClickableTextBinding) :
    RecyclerView.ViewHolder(binding.root)
