/*
 * Shows a record's data as a line chart beside a map of its route. onCreate reads the "RECORD"
 * extra and builds the view model with it through Koin. It then subscribes callbacks for
 * explanation clicks, load status, the selected tab and chart lines, and configures the chart and
 * the tap targets. The route is requested only in onMapReady, after its observer is attached, so
 * route points reach a callback that already holds the ready map.
 */
package tw.com.prinevia.bikonnect2.ui.home.activity.detail

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.binding.MapBinding as ActivityDetailChartBinding
import app.adapters.CallbackAdapter
import app.chart.LineChartComponent
import chartlistener.ChartValueSelectedListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.litzmo.smartz.R
import app.misc.EventObserver
import app.misc.OrientationEvent
import app.core.MapStyleHelper
import app.core.TouchAreaUtils
import app.bike.dispatch.DispatchingCallback
import app.bike.dispatch.FunctionObserver
import app.bike.dispatch.SwitchObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.cycling.detail.DetailChartViewModel as ActivityDetailChartViewModel
import app.cycling.detail.DetailChartCallback
import app.cycling.detail.DetailChartClickListener
import app.model.LoadingState
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.utils.view.ChartMarkerView
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class ActivityDetailChartActivity : BaseActivity(), OnMapReadyCallback {

    companion object {
        const val ZERO = 0
    }

    /**
     * Created in onCreate with the record as a parameter; getMapAsync is called afterwards, so
     * onMapReady finds it set.
     */
    lateinit var viewModel: ActivityDetailChartViewModel
    lateinit var map: GoogleMap
    lateinit var binding: ActivityDetailChartBinding
    var highlightMarker: Marker? = null

    /** Whether onMapReady has set the map. */
    val isMapReady: Boolean get() = this::map.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_chart)
        // Throws if there are no extras or if "RECORD" is not a CyclingRecord.
        val record = intent.extras!!.get("RECORD") as CyclingRecord
        viewModel = getViewModel { parametersOf(record) }
        viewModel.explanationClicks.observe(this, EventObserver(DetailChartCallback(this, 0)))

        // No field keeps this popup; it is handed only to the load-status callback.
        val progressDialog = LoadingPopupWindow(this)
        viewModel.loadStatus.observe(this, EventObserver(DispatchingCallback(20, progressDialog, this)))
        viewModel.selectedTab.observe(this, SwitchObserver(17, this))
        // Chart lines reach the chart callback through a FunctionObserver rather than directly.
        viewModel.chartLines.observe(this, FunctionObserver(21, DetailChartCallback(this, 1)))

        val mapFragment =
            supportFragmentManager.findFragmentById(binding.mapFragment.id) as SupportMapFragment
        mapFragment.getMapAsync(this)

        val target = binding.infoIcon
        // The same length is added on all four sides, so the info icon takes taps from a wider
        // area than it draws.
        val touchAreaExtended =
            target.resources.getDimensionPixelSize(R.dimen.chart_explanation_button_extend_length)
        TouchAreaUtils.extendTouchArea(
            target, touchAreaExtended, touchAreaExtended, touchAreaExtended, touchAreaExtended
        )
        target.setOnClickListener(DetailChartClickListener(this, 0))

        // Built around the chart; the resulting instance is not kept.
        CallbackAdapter(LineChartComponent(binding.lineChart))

        binding.lineChart.apply {
            description.isEnabled = false
            this.marker = ChartMarkerView(this@ActivityDetailChartActivity)
            this.setDrawGridBackground(true)
            this.setGridBackgroundColor(
                ContextCompat.getColor(applicationContext, R.color.colorChartBackground)
            )
            this.setOnChartValueSelectedListener(
                ChartValueSelectedListener(12, this@ActivityDetailChartActivity)
            )

            // With Y scaling off and X scaling on, pinch zoom stretches only the horizontal axis.
            this.isScaleYEnabled = false

            this.isScaleXEnabled = true
            this.legend.isEnabled = false
        }

        binding.shareButton.setOnClickListener(DetailChartClickListener(this, 1))
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        MapStyleHelper.applyStyle(map, this)
        // Attached here rather than in onCreate because its callback is built with the ready map.
        viewModel.routePoints.observe(this, FunctionObserver(21, DispatchingCallback(21, map, this)))

        // The loading event is posted first, so the load-status observer from onCreate sees a
        // loading state before loadRoute runs on the IO dispatcher.
        viewModel.loadStatus.value = OrientationEvent(LoadingState(null))
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadRoute()
        }
    }
}
