/*
 * Recycler view holder wrapping a TitleBinding and its root view.
 */
package app.bikeinfo

import androidx.recyclerview.widget.RecyclerView

import app.binding.TitleBinding

class ItemViewHolder(val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root)
