/*
 * Completion callback for an animated map camera move. When the animation finishes, it snaps the
 * camera to the target coordinate at zoom 17 with no tilt, then clears the controller's bearing
 * lock. A cancelled animation does nothing, so the lock stays set.
 */
package app.misc;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.location2.LocationCoordinate;

public final class CameraMoveCallback implements GoogleMap.CancelableCallback {
    public final RideMapController controller;
    public final LocationCoordinate target;

    public CameraMoveCallback(RideMapController rideMapController, LocationCoordinate locationCoordinate) {
        this.controller = rideMapController;
        this.target = locationCoordinate;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        RideMapController rideMapController = this.controller;
        LocationCoordinate locationCoordinate = this.target;
        LatLng latLng = new LatLng(locationCoordinate.latitude, locationCoordinate.longitude);
        float bearing = locationCoordinate.bearing;
        GoogleMap googleMap = rideMapController.map;
        if (googleMap != null) {
            // The camera bearing is the map rotation plus the target bearing: mapRotation 90 and
            // bearing 45 give 135. If the map is null, the move is skipped but the lock is still
            // cleared.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17.0f, 0.0f, rideMapController.mapRotation + bearing)));
        }
        rideMapController.bearingLocked = false;
    }
}
