/*
 * Keeps a row's binding so onBindViewHolder can reach its views.
 */
package app.autorecord

import androidx.recyclerview.widget.RecyclerView
import app.binding.TripStatsBaseBinding

class RecordViewHolder(val binding: TripStatsBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
