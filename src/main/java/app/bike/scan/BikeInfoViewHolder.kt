/*
 * Holds a ConstraintBinding row and an optional AddBikeAdapter reference.
 */
package app.bike.scan

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintBinding

class BikeInfoViewHolder(val listener : AddBikeAdapter?, val binding: ConstraintBinding) : RecyclerView.ViewHolder(binding.root)
