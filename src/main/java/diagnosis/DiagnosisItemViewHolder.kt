package diagnosis

import androidx.recyclerview.widget.RecyclerView

import app.binding.ErrorBaseBinding

/**
 * Represents the visual organization of diagnostic feedback information.
 */
internal class DiagnosisItemViewHolder(val binding: ErrorBaseBinding) : RecyclerView.ViewHolder(binding.root)
