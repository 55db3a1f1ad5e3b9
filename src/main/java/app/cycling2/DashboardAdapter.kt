/*
 * Fills a RecyclerView with five dashboard tiles, each showing one ride metric. onCreateViewHolder
 * inflates a data-bound tile and keeps the parent's context. onBindViewHolder colours the texts,
 * turns the tile against rotation, and sets the title, value and unit for the NormalDashboardType
 * stored at that position in dashboards. Callers must assign dashboards and rideStats before
 * binding. RideActivityCallback updates rotation and then calls notifyItemRangeChanged so that
 * every tile is bound again.
 */
package app.cycling2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInfoBinding
import app.core.formatOneDecimal
import app.location2.ViewData
import app.model.NormalDashboard
import app.model.NormalDashboardType
import com.litzmo.smartz.R

class DashboardAdapter(
    val viewModel: RideViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder, so reading it before any holder
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Must hold at least five entries, because getItemCount is fixed at 5 and onBindViewHolder
     * indexes this list by position.
     */
    lateinit var dashboards: ArrayList<NormalDashboard>
    /**
     * While this is null, binding returns early and a recycled tile keeps whatever it showed last.
     */
    var rideStats: ViewData? = null
    /**
     * Screen rotation in degrees. Each tile is animated to 360 minus this value, so 90 gives 270.
     */
    var rotation = 0f

    override fun getItemCount(): Int {
        // Fixed count that does not depend on the size of dashboards.
        return 5
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Kept for the colour and string lookups in onBindViewHolder.
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val binding: ItemInfoBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_normal_ride_dashboard_view,
            parent,
            false
        )

        return DashboardViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as DashboardViewHolder
        // Returns before any view is touched, so no placeholder text is written.
        if (rideStats == null) return

        val binding = viewHolder.binding
        // Counter-rotate the item view against the current rotation.
        binding.itemContainer.animate().rotation(360 - rotation).setDuration(200).start()
        binding.titleView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorDashboardText
            )
        )
        binding.valueView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorDashboardText
            )
        )
        binding.unitView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorDashboardHintText
            )
        )

        val dashboard = dashboards[position]
        when (dashboard.dashboardType) {
            NormalDashboardType.Altitude -> {
                binding.titleView.text = context.getString(R.string.altitude)
                rideStats?.let {
                    // A missing altitude or current reading shows "--" instead of a number.
                    val value = it.altitude?.current
                    if (value != null) {
                        binding.valueView.text = value.formatOneDecimal()
                    } else {
                        binding.valueView.text = "--"
                    }
                }
                binding.unitView.text = context.getString(R.string.fmt_m)
                binding.unitView.visibility = View.VISIBLE
            }
            NormalDashboardType.Distance -> {
                binding.titleView.text = context.getString(R.string.distance)
                // totalDistance is treated as metres and divided by 1000, so 12345 becomes 12.345
                // km before it is formatted.
                binding.valueView.text = rideStats?.let {
                    (
                        it.totalDistance.toDouble() / 1000
                    ).formatOneDecimal()
                }
                binding.unitView.text = context.getString(R.string.fmt_km)
                binding.unitView.visibility = View.VISIBLE
            }
            NormalDashboardType.Speed -> {
                binding.titleView.text = context.getString(R.string.speed)
                // Multiplying by 3.6 converts metres per second to km/h, so 5 becomes 18.0.
                binding.valueView.text = rideStats?.let { (it.speed.current.toFloat() * 3.6).formatOneDecimal() }
                binding.unitView.text = context.getString(R.string.fmt_kmh)
                binding.unitView.visibility = View.VISIBLE
            }
            NormalDashboardType.Time -> {
                // The !! relies on the null check at the top of this method.
                val totalSeconds = rideStats!!.totalSeconds
                // Zero or negative shows 00:00:00. Otherwise 3725 gives 01:02:05, and hours are
                // not wrapped at 24, so 90000 gives 25:00:00.
                val timeStr = if (totalSeconds.toLong() <= 0L) {
                    "00:00:00"
                } else {
                    String.format(
                        "%02d:%02d:%02d",
                        totalSeconds.toLong() / 3600,
                        totalSeconds.toLong() % 3600 / 60,
                        totalSeconds.toLong() % 60
                    )
                }
                binding.titleView.text = context.getString(R.string.trip_time)
                binding.valueView.text = timeStr
                binding.unitView.text = context.getString(R.string.fmt_h_m_s)
                binding.unitView.visibility = View.VISIBLE
            }
            NormalDashboardType.Calorie -> {
                binding.titleView.text = context.getString(R.string.calorie)
                // calories.current is formatted as it stands, with no unit conversion.
                binding.valueView.text = rideStats?.let { it.calories.current.formatOneDecimal() }
                binding.unitView.text = context.getString(R.string.fmt_k_cal)
                binding.unitView.visibility = View.VISIBLE
            }
        }
    }
}
