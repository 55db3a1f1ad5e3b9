/*
 * Wraps the error row binding, whose nested list shows error causes.
 */
package diagnosis

import androidx.recyclerview.widget.RecyclerView
import app.binding.DiagnosisItemBinding

class ErrorViewHolder(val binding: DiagnosisItemBinding) :
    RecyclerView.ViewHolder(binding.root)
