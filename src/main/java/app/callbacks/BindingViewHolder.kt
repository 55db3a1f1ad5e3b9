/*
 * Pairs a RecyclerView row with its notification item binding for reuse.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding

class BindingViewHolder(val binding: NotificationItemBinding) :
    RecyclerView.ViewHolder(binding.root)
