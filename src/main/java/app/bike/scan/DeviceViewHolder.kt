/*
 * Holds the two-text row binding that BikeInfoAdapter's device mode fills.
 */
package app.bike.scan

import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBaseBinding

class DeviceViewHolder(val binding: TwoTextBaseBinding) : RecyclerView.ViewHolder(binding.root)
