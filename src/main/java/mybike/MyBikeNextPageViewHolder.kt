/*
 * Holds a next-page row's data binding for MyBikeAdapter to fill.
 */
package mybike

import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleIconBinding

class MyBikeNextPageViewHolder(val binding: TitleIconBinding) :
    RecyclerView.ViewHolder(binding.root)
