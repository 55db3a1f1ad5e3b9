/*
 * onCreateView inflates the data-bound layout and binds the shared view model. onViewCreated then
 * asks the child SupportMapFragment for its map. When onMapReady delivers the map, it is styled
 * and starts observing the view model's location. map is assigned only in onMapReady, so reading
 * it earlier throws. The observer is tied to the view's lifecycle, so it stops with the view even
 * if the fragment lives on.
 */
package app.iot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.FabBinding
import app.callbacks.ProviderLambda
import app.callbacks.ViewModelInitializer
import app.core.MapStyleHelper
import base.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.litzmo.smartz.R

/**
 * The IoT location screen's full-screen map (layout fragment_iot_full_map), shown over
 * IoTLocationActivity. It shares the activity's view model and draws the same last position with
 * IotLocationObserver kind 1.
 */
class IotFullMapFragment : BaseFragment(), OnMapReadyCallback {
    lateinit var binding: FabBinding
    lateinit var map: GoogleMap

    /** The activity's IotSwitchViewModel (ViewModelInitializer 7 on ProviderLambda 19's activity). */
    val viewModel: IotSwitchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode does no locking, which holds as long as the fragment reads the view model only
        // from its main-thread callbacks.
        ViewModelInitializer(7, this, ProviderLambda(19, this)).invoke() as IotSwitchViewModel
    }

    /** Set once the map has been centred on the locale's country for want of a position. */
    var geocodeAttempted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_iot_full_map, container, false)
        binding.mViewModel = viewModel
        // Makes the bindings re-evaluate now that the view model has been set.
        binding.invalidateAll()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base setup, the map fragment is looked up in the child fragment manager. If
        // the layout lacks it, the ?. skips getMapAsync and onMapReady never runs.
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.full_map) as SupportMapFragment?)?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        MapStyleHelper.applyStyle(googleMap, requireContext())
        // Observing through viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.locationLiveData.observe(viewLifecycleOwner, IotLocationObserver(googleMap, this, 1))
    }
}
