/*
 * Shows one cycling record as a summary header, a list of info rows and the route on a map.
 * onCreate requires a "RECORD" parcelable extra, starts the map load and asks the view model to
 * load the record on the IO dispatcher. onResume wires numbered click listeners and observers to
 * the view model's live data, which drive the list, dialogs, route, errors and deletion. drawRoute
 * needs the map from onMapReady, and onConfigurationChanged reruns it with the last route value.
 * While the chart fragment is on top, back presses go to the view model instead.
 */
package tw.com.prinevia.bikonnect2.ui.home.activity.detail

import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.binding.BikeDetailBindingImpl as ActivityDetailBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.litzmo.smartz.R
import app.misc.ContextResources
import app.misc.EventObserver
import app.misc.OrientationEvent
import app.core.MapStyleHelper
import app.core.MarkerIconFactory
import app.core.formatOneDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cycling.detail.MapLoadedCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cycling.detail.ActivityDetailClickListener
import app.cycling.detail.ActivityDetailObserver
import app.cycling.detail.AutoRecordViewModel2 as ActivityDetailViewModel
import app.cycling.detail.ActivityInfoAdapter
import app.cycling.detail.FullMapFragment as DetailChartFragment
import recorddetail.ScrollChangeListener
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class ActivityDetailActivity : BaseActivity(), OnMapReadyCallback {

    companion object {
        const val ZERO = 0
    }

    val viewModel: ActivityDetailViewModel by viewModel()
    val progressDialog by lazy { LoadingPopupWindow(this) }
    val adapter = ActivityInfoAdapter()
    /**
     * Lazy; onBackPressed compares the top fragment against this same instance.
     */
    val chartFragment by lazy { DetailChartFragment() }
    /**
     * Set only in onMapReady; drawRoute uses it unchecked, so it must not run before the map is
     * ready.
     */
    lateinit var map: GoogleMap
    /**
     * Set in onCreate from the intent and read by onResume for the header, so onCreate must have
     * succeeded.
     */
    lateinit var record: CyclingRecord
    lateinit var binding: ActivityDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail)
        setSupportActionBar(binding.toolbar)

        binding.appBar.bringToFront()

        // The cast fails if the view with this id holds another fragment type.
        val mapFragment = supportFragmentManager.findFragmentById(binding.mapView.id) as SupportMapFragment
        mapFragment.getMapAsync(this@ActivityDetailActivity)

        binding.infoList.apply {
            layoutManager = LinearLayoutManager(this@ActivityDetailActivity)
            adapter = this@ActivityDetailActivity.adapter
        }

        // A missing extra ends the activity with an exception; an extra present but null still
        // fails at the !! below.
        if (intent.hasExtra("RECORD").not()) {
            throw NullPointerException("record is null")
        }

        record = intent.getParcelableExtra<CyclingRecord>("RECORD")!!
        // Loading runs off the main thread; results come back through the live data observed in
        // onResume.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadRecord(record)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // `and` binds tighter than `>`, so this tests the masked night bits; nothing happens
        // before the map exists.
        if (::map.isInitialized && newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK > 0) {
            MapStyleHelper.applyStyle(map, this)
            // Reuses the last route event's list, so nothing is reloaded; the cast to List<LatLng>
            // is unchecked.
            val points = viewModel.routeLiveData.value?.orientation

            if (points != null) {
                drawRoute(points as List<LatLng>)
            }
        }
    }

    override fun onBackPressed() {
        // last() throws on an empty list; after onCreate the map fragment is in the manager, so
        // there is at least one entry.
        val fragment = supportFragmentManager.fragments.last()
        when {
            // The press becomes an event on errorLiveData instead of leaving; the kind 5 observer
            // handles it.
            fragment == chartFragment -> viewModel.errorLiveData.value = OrientationEvent(Unit)
            else -> super.onBackPressed()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        MapStyleHelper.applyStyle(map, this)

        this.map = map
        map.setOnMapLoadedCallback(MapLoadedCallback(24, this, map))
    }

    fun drawRoute(points: List<LatLng>) {
        // Clearing first keeps repeated calls, as on a configuration change, from stacking lines
        // and markers; an empty list leaves the map blank.
        map.clear()
        if (points.isEmpty()) {
            return
        }

        // The bounds cover every point; with a single point, first and last coincide and both
        // markers sit there.
        val boundsBuilder = LatLngBounds.builder()
        points.forEach { boundsBuilder.include(it) }

        map.addPolyline(
                PolylineOptions().apply {
                    addAll(points)
                    width(ContextResources.mInstance.dpToPx(4F)) // 4dp
                    color(ContextCompat.getColor(ContextResources.mInstance.context, R.color.colorActivityMapLine))
                }
        )
        map.addMarker(
                MarkerOptions().apply {
                    icon(MarkerIconFactory.createIcon(this@ActivityDetailActivity, R.drawable.icon_start_activity))
                    position(points.first())
                }
        )
        map.addMarker(
                MarkerOptions().apply {
                    icon(MarkerIconFactory.createIcon(this@ActivityDetailActivity, R.drawable.icon_end_activity))
                    position(points.last())
                }
        )
        // Fits the bounds into the map view's current pixel size minus the padding, so the view
        // must already be laid out with a nonzero size.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                binding.mapView.width, binding.mapView.height,
                resources.getDimensionPixelSize(R.dimen.small_map_camera_bounding_padding)))
    }

    override fun onResume() {
        super.onResume()
        // Listeners and observers are set here, so every resume sets them again with new
        // instances.
        binding.scrollView.setOnScrollChangeListener(ScrollChangeListener(this))

        binding.backButton.setOnClickListener(ActivityDetailClickListener(this, 0))
        binding.deleteButton.setOnClickListener(ActivityDetailClickListener(this, 1))
        binding.titleView.actionButton.setOnClickListener(ActivityDetailClickListener(this, 2))

        viewModel.recordItemsLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 2)))
        viewModel.dialogLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 3)))
        viewModel.routeLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 4)))
        viewModel.errorLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 5)))
        viewModel.deleteStateLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 6)))
        viewModel.stateLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 0)))
        viewModel.speedLiveData.observe(this, EventObserver(ActivityDetailObserver(this, 1)))

        binding.titleView.titleText.text = getString(R.string.activity_title, "--", "EM-05 PRO")
        // A negative battery usage shows "--".
        binding.titleView.batteryText.text = if (record.batteryUsage < 0) "--" else record.batteryUsage.formatOneDecimal()
        // Dividing by 1000 before formatting: 12345 becomes 12.345.
        binding.titleView.distanceText.text = (record.distance / 1000).formatOneDecimal()
        // 3.6 turns metres per second into kilometres per hour: 5 becomes 18.0.
        binding.titleView.avgSpeedText.text = (record.avgSpeed * 3.6).formatOneDecimal()

        // startTime is multiplied by 1000 because DateFormat.format takes milliseconds.
        val dateText = DateFormat.format("yyyy-MM-dd HH:mm", record.startTime * 1000).toString()
        binding.titleView.dateText.text = getString(R.string.activity_ride_at, dateText)
    }
}
