/*
 * Lists dashboards as rows bound to the shared view model and marks the row at selectedPosition by
 * showing its icon. items and selectedPosition are plain fields set from outside, so whoever
 * changes them must also call the matching notify method to redraw the rows.
 */
package ride.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionRowBinding
import app.model.Dashboard
import com.litzmo.smartz.R

class DashboardSettingAdapter(
    private val viewModel: DashboardSettingViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = emptyList<Dashboard>()
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only builds DashboardSettingViewHolder, and the
     * run block turns the expression body into the Unit the override needs.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = holder.apply {
        (this as DashboardSettingViewHolder).binding.let {
            it.viewModel = viewModel
            it.dashboard = items[position]
            // Holders are reused, so the else branch is needed to hide an icon left over from an
            // earlier bind; GONE also frees the icon's space.
            it.iconView.visibility =
                    if(position == selectedPosition)
                        View.VISIBLE
                    else View.GONE
        }
    }.run { Unit }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let {
        val binding = DataBindingUtil
            .inflate<ActionRowBinding>(
                it,
                R.layout.item_dashboard_setting_list,
                parent,
                false
            )
        DashboardSettingViewHolder(binding)
    }
}
