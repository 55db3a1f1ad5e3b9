/*
 * Binds one tile per dashboard slot: the slot's type picks the title, the unit and how the ride
 * value is formatted. dashboards and rideData are plain fields, so whoever changes them must
 * notify the adapter; with no slots there are no tiles at all.
 */
package ride

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.MetricItemBindingBase
import app.core.SpeedBindingAdapter
import app.core.formatOneDecimal
import app.location2.ViewData
import app.model.Dashboard
import app.model.DashboardType
import com.litzmo.smartz.R
import ride.ui.RideItemViewHolder
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity

/**
 * The e-bike ride screen's dashboard: one tile per slot of the Room dashboard table (six, in three
 * columns), each showing the metric its slot is set to. The slots come from PanelRefreshTask, the
 * values from the ride's latest ViewData; until both are there a tile shows "--".
 */
class RidePanelAdapter(val activity: RideActivity) : RecyclerView.Adapter<RideItemViewHolder>() {
    /**
     * Replaced as a whole by PanelRefreshTask on the main thread.
     */
    var dashboards: List<Dashboard> = emptyList()
    var rideData: ViewData? = null
    /**
     * Screen rotation in degrees, applied inverted to each tile on bind.
     */
    var rotation = 0f

    override fun getItemCount(): Int = dashboards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideItemViewHolder {
        val binding: MetricItemBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_ride_dashboard_view, parent, false
        )
        return RideItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RideItemViewHolder, position: Int) {
        val binding = holder.binding
        val context = binding.root.context
        // Counter-rotate the tile against the screen rotation, as the normal ride's tiles do.
        binding.layout.animate().rotation(360 - rotation).setDuration(200).start()
        // Colours are set on every bind because recycled holders keep whatever the last bind left.
        binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorDashboardText))
        binding.unitView.setTextColor(ContextCompat.getColor(context, R.color.colorDashboardText))
        binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.colorDashboardHintText))
        val type = dashboards[position].dashboardType
        SpeedBindingAdapter.setDashboardType(binding.titleView, type)
        binding.unitView.text = SpeedBindingAdapter.unitOf(context, type)
        // Read once so the null check and the formatting see the same object.
        val data = rideData
        // The when is an expression with no else, so a new DashboardType will not compile until it
        // is handled here.
        binding.valueView.text = if (data == null) "--" else when (type) {
            // Metres per second shown in km/h: 5 shows as 18.0.
            DashboardType.SPEED -> (data.speed.current.toFloat() * 3.6).formatOneDecimal()
            // Metres shown in km: 2500 shows as 2.5.
            DashboardType.DISTANCE -> (data.totalDistance.toDouble() / 1000).formatOneDecimal()
            DashboardType.TRIP_TIME -> {
                val seconds = data.totalSeconds.toLong()
                // 3725 seconds gives 01:02:05; zero or a negative value shows all zeros.
                if (seconds <= 0L) "00:00:00"
                else String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            }
            // Altitude and cadence may be missing from the data, in which case the tile shows --.
            DashboardType.ALTITUDE -> data.altitude?.current?.formatOneDecimal() ?: "--"
            DashboardType.CALORIE -> data.calories.current.formatOneDecimal()
            DashboardType.CADENCE -> data.cadence?.current?.formatOneDecimal() ?: "--"
            // The bike's assist level is the ride's tuning value.
            DashboardType.ASSIST_LEVEL -> data.tuning?.toString() ?: "--"
        }
    }
}
