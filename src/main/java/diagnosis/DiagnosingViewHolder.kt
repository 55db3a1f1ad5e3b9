/*
 * Wraps a TitledIconBindingBase so the adapter can set its icon and title.
 */
package diagnosis

import androidx.recyclerview.widget.RecyclerView
import app.binding.TitledIconBindingBase

class DiagnosingViewHolder(val binding: TitledIconBindingBase) : RecyclerView.ViewHolder(binding.root)
