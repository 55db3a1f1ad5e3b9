package app.misc

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.MapIconUtils
import app.core.MapStyleHelper
import app.core.RouteSimplifier
import app.location2.LocationCoordinate
import app.logging.AppLog
import app.ui.ContextCompatColor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.litzmo.smartz.R

/**
 * here can handle
 * map = GoogleMap
 * map or location change, redraw all items in map
 * location heading, camera rotation, make marker rotation
 * marker heading switch
 */
class RideMapController(private val context: Context) {
    @JvmField
    var map: GoogleMap? = null
    private var marker: Marker? = null
    private var polyline: Polyline? = null
    var lastLocation: LocationCoordinate? = null

    // when camera is heading lock, keep same direction as device orientation, have to set rotation offset
    var headingOffset: Float = 0.0F

    // map rotation, added to the camera bearing and used for the marker when the heading is not locked
    @JvmField
    var mapRotation: Float = 0.0F

    // marker heading is locked or not, keep same direction as device orientation
    @JvmField
    var bearingLocked = false

    /**
     * camera movement state for observers
     */
    val cameraState: MutableLiveData<OrientationEvent<Boolean>> = MutableLiveData()

    /**
     * draw an array track on map
     */
    fun drawTrack(trackPoints: ArrayList<LocationCoordinate>) {



        val points = trackPoints.map { point ->
            LatLng(point.latitude, point.longitude)
        }
        // Tolerance is in the same degree units as the LatLng values, so 0.0001 drops points that
        // deviate less than that from the simplified line.
        val piecews = RouteSimplifier.simplify(points, 0.0001)
        // Remove the old line first, or each call would leave another track on the map.
        polyline?.remove()
        // Throws if setMap has not been called yet.
        polyline = map!!.addPolyline(
            PolylineOptions().addAll(piecews).width(ContextResources.mInstance.dpToPx(4.0F))
                .color(ContextCompatColor.getColor(ContextResources.mInstance.context, R.color.colorActivityMapLine))

        )

    }

    /**
     * update location Marker position
     * update polyline if map is initial
     */
    fun updateLocation(location: LocationCoordinate) {
        lastLocation = location
        val latLng = LatLng(location.latitude, location.longitude)
        val locationBearing = location.bearing
        marker?.let {
            it.position = latLng
            // Locked: the marker follows the travel bearing minus the offset. Unlocked: it
            // counters the map rotation, e.g. mapRotation 90 gives 270.
            if (bearingLocked) it.rotation = locationBearing - headingOffset else it.rotation =
                (360 - mapRotation + 0.0f)
        } ?: kotlin.run {
            // The first update creates the marker, and this requires the map to be set.
            marker = map!!.addMarker(
                MarkerOptions()
                    .icon(MapIconUtils.getIcon(context, R.drawable.map_ride_mark))
                    .position(latLng)
                    .anchor(0.5F, 0.5F)
                    .rotation(if (bearingLocked) locationBearing - headingOffset else (360 - mapRotation + 0.0f))

            )
        }

        polyline?.let {
            // The line only changes once the list is assigned back to it below.
            var piecews = it.points.apply { add(latLng) }
            // Re-simplify whenever the count reaches a multiple of 25. Simplifying can shrink the
            // list, e.g. 50 points down to 30, so the next pass runs when it grows back to 50.
            if(piecews.size % 25 ==0){
                piecews = RouteSimplifier.simplify(piecews, 0.0001)
            }

            // The tag is set on the shared logger on every call.
            AppLog.instance.setTag("ride map")
            AppLog.instance.logDebug("point count : ${piecews.size}")
            it.points = (piecews)
        } ?: kotlin.run {
            polyline = map!!.addPolyline(
                PolylineOptions()
                    .add(latLng)
                    .width(ContextResources.mInstance.dpToPx(4.0F))
                    .color(ContextCompatColor.getColor(ContextResources.mInstance.context, R.color.colorActivityMapLine))

            )
        }

        // While the bearing is locked, the camera does not follow the rider here.
        if (bearingLocked.not()) {
            moveCamera(location)
        }

    }

    /**
     * move camera with user's mapRotation
     */

    fun moveCamera(location: LocationCoordinate) {


        val latLng = LatLng(location.latitude, location.longitude)
        // Observers hear of the move before the animation starts. They then get a finish or cancel
        // event.
        cameraState.postValue(OrientationEvent(true))
        val callback = object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                cameraState.postValue(OrientationEvent(true))

            }

            override fun onCancel() {
                cameraState.postValue(OrientationEvent(false))

            }

        }
        map?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(latLng, 17F, 0F, location.bearing + mapRotation)
            ), 500, callback
        )
    }

    /**
     * set the map, redraw the existing marker and polyline on it
     */
    fun setMap(map: GoogleMap) {
        this.map = map
        MapStyleHelper.applyStyle(map, context)
        // Clearing drops anything drawn earlier. The marker and line below are rebuilt from the
        // old objects' position, rotation and points.
        map.clear()
        this.map?.setOnCameraMoveStartedListener {
            // Only user gestures report a cancelled follow. The controller's own animations do
            // not.
            if(it== GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE){
               cameraState.postValue(OrientationEvent(false))
            }
        }
        marker?.let {
            marker = map.addMarker(
                MarkerOptions()
                    .icon(MapIconUtils.getIcon(context, R.drawable.map_ride_mark))
                    .position(it.position)
                    .anchor(0.5F, 0.5F)
                    .rotation(it.rotation)
            )
        }
        polyline?.let {
            polyline = map.addPolyline(
                PolylineOptions()
                    .addAll(it.points)
                    .width(ContextResources.mInstance.dpToPx(4.0F))
                    .color(ContextCompatColor.getColor(ContextResources.mInstance.context, R.color.colorActivityMapLine))
            )
        }
    }
    // Names the e-bike ride screen (RideViewModel.displayController) and the camera listener use.

    /** Set once a user gesture has moved the camera. */
    var isCameraMovedByUser = false

    /** The camera bearing offset, that is mapRotation. */
    var cameraBearing: Float
        get() = mapRotation
        set(value) {
            mapRotation = value
        }

    val bearingOffset: Float get() = headingOffset

    /** The rotation the screen orientation gives the map, that is mapRotation. */
    var rotation: Float
        get() = mapRotation
        set(value) {
            mapRotation = value
        }

    /** The rider's last location, null before the first update. */
    val current: LocationCoordinate? get() = lastLocation

    /** Moves the camera back to the given location. */
    fun select(location: LocationCoordinate) = moveCamera(location)

    /** The track of a ride's view data, whose list is untyped. */
    @JvmName("drawTrackOf")
    fun drawTrack(trackPoints: ArrayList<*>) = drawTrack(ArrayList(trackPoints.filterIsInstance<LocationCoordinate>()))
}
