/*
 * Holds one ride record row's binding for the auto-record list adapter.
 */
package app.autorecord

import app.binding.RideRecordBinding
import androidx.recyclerview.widget.RecyclerView

class AutoRecordViewHolder(val binding: RideRecordBinding) : RecyclerView.ViewHolder(binding.root)
