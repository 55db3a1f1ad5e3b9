/*
 * Holds a title row's binding, whose header text ActivityInfoAdapter sets from the item title.
 */
package app.cycling.detail

import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderBinding

class TitleViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
