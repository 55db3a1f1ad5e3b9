/*
 * Holds the header row's data binding for MyBikeAdapter to fill.
 */
package mybike

import androidx.recyclerview.widget.RecyclerView
import app.binding.BikeInfoBaseBinding

class MyBikeHeaderViewHolder(val binding: BikeInfoBaseBinding) :
    RecyclerView.ViewHolder(binding.root)
