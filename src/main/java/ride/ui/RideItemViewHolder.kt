/*
 * Wraps a metric item binding as a RecyclerView holder around its root view.
 */
package ride.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.MetricItemBindingBase

class RideItemViewHolder(
    val `binding`: MetricItemBindingBase
) : RecyclerView.ViewHolder(binding.root)
