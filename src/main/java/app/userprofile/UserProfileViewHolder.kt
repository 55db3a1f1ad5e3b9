/*
 * A profile row's holder: it keeps its adapter and binding and uses the binding's root view.
 */
package app.userprofile

import androidx.recyclerview.widget.RecyclerView

import app.binding.ArrowItemBinding as ProfileItemBinding

class UserProfileViewHolder(
    val adapter: ProfileAdapter,
    val binding: ProfileItemBinding
) : RecyclerView.ViewHolder(binding.root)
