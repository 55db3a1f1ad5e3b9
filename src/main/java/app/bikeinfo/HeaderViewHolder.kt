/*
 * Recycler view holder wrapping a TitleContentBinding and its root view.
 */
package app.bikeinfo

import androidx.recyclerview.widget.RecyclerView

import app.binding.TitleContentBinding

class HeaderViewHolder(val binding: TitleContentBinding) : RecyclerView.ViewHolder(binding.root)
