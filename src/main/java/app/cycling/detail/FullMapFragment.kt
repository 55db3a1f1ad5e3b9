/*
 * Shows a recorded ride full screen on a Google map. onViewCreated asks the child
 * SupportMapFragment for its map, and onMapReady keeps it and calls drawRoute. drawRoute reads the
 * route from the view model's routeLiveData, then draws the line, the start and end markers and
 * the camera. The kept map lets onConfigurationChanged redraw after a theme change.
 */
package app.cycling.detail

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapFullBindingImpl as FragmentDetailFullMapBinding
import app.bike.ViewModelFactoryLambda
import app.bike.dispatch.ClickHandler
import app.callbacks.ViewModelInitializer
import androidx.core.content.ContextCompat as ContextCompatColor
import androidx.databinding.DataBindingUtil
import app.core.MapStyleHelper
import app.core.MarkerIconFactory
import app.misc.ContextResources
import base.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.litzmo.smartz.R

class FullMapFragment: BaseFragment(), OnMapReadyCallback {
    lateinit var binding: FragmentDetailFullMapBinding
    lateinit var map: GoogleMap
    /**
     * The view model is built on first use without synchronization, so it should only be read from
     * one thread, as the fragment's callbacks do.
     */
    val mapViewModel: AutoRecordViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelInitializer(25, this, ViewModelFactoryLambda(14, this)).invoke() as AutoRecordViewModel2
    }
    fun drawRoute(map:GoogleMap){
        // Clearing first lets a redraw replace the earlier line and markers instead of stacking
        // new ones on them.
        map.clear()
        MapStyleHelper.applyStyle(map, requireContext())

        // A route value must already be posted: a null value throws here, and an empty list makes
        // first() and the bounds build throw.
        val mapGoogleMapParameter= mapViewModel.routeLiveData.value!!
        val positions=mapGoogleMapParameter.content as List<LatLng>

        val latLngBounds = LatLngBounds.builder()
        positions.forEach(latLngBounds::include)

        val polylineOptions =PolylineOptions().apply{
            addAll(positions)
            width(ContextResources.mInstance.dpToPx(4F))
            color(ContextCompatColor.getColor(ContextResources.mInstance.context, R.color.colorActivityMapLine))
        }
        map.addPolyline(polylineOptions)

        val startMakerOptions = MarkerOptions().apply {
            icon(MarkerIconFactory.createIcon(requireContext(), R.drawable.icon_start_activity))
            position(positions.first())
        }
        map.addMarker(startMakerOptions)

        val endMarkerOptions = MarkerOptions().apply {
            icon(MarkerIconFactory.createIcon(requireContext(), R.drawable.icon_end_activity))
            position(positions.last())
        }
        map.addMarker(endMarkerOptions)

        // Passing the host view's width and height lets the bounds camera update be computed from
        // that size, with the padding dimension kept between the route and the edges.
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds.build(),
                binding.hostView.width,
                binding.hostView.height,
                resources.getDimensionPixelSize(R.dimen.map_camera_bounding_padding)
            )
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // uiMode masked with the night mask is nonzero for both the night and the day setting. So
        // any defined night mode redraws the route with the style for the current theme.
        if(::map.isInitialized && newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK >0)
            drawRoute(map)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_full_map, container, false)
        return binding.root
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        drawRoute(map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment).getMapAsync(this)
        binding.iconView.setOnClickListener(ClickHandler(22, this))
    }
}
