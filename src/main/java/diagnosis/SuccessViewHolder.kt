/*
 * Wraps the icon-and-label binding used for rows that succeeded.
 */
package diagnosis

import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextBinding

class SuccessViewHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)
