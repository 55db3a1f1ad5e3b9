/*
 * Holds the inflated bike-info binding so bike rows can rebind it.
 */
package app.bike

import androidx.recyclerview.widget.RecyclerView
import app.binding.BikeInfoBinding2 as BikeInfoBinding

class SelectBikeViewHolder(val binding: BikeInfoBinding) :
    RecyclerView.ViewHolder(binding.root)
