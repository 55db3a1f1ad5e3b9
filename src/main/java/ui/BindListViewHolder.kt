/*
 * Keeps one bind-list row's view binding so the adapter can reach that row's views.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsItemBinding as BindListItemBinding

class BindListViewHolder(
    val binding: BindListItemBinding
) : RecyclerView.ViewHolder(binding.root)
