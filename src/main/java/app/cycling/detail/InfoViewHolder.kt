/*
 * Holds a value row's binding, whose title and value texts ActivityInfoAdapter sets.
 */
package app.cycling.detail

import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoItemBinding

class InfoViewHolder(val binding: InfoItemBinding) : RecyclerView.ViewHolder(binding.root)
