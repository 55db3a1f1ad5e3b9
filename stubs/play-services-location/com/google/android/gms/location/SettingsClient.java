/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Checks the system's location settings: passes while location and a GPS or network provider are on. */
public final class SettingsClient {
    /** LocationSettingsStatusCodes.RESOLUTION_REQUIRED: the user must turn location on. */
    private static final int RESOLUTION_REQUIRED = 6;

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean on = locationManager.isLocationEnabled();
        boolean gps = on && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = on && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The request is ignored, so any enabled GPS or network provider passes. A failure is a
        // plain ApiException here, not the library's ResolvableApiException, so it cannot open the
        // settings dialog.
        if (!gps && !network) return Tasks.forException(new ApiException(new Status(RESOLUTION_REQUIRED)));
        return Tasks.forResult(new LocationSettingsResponse(gps, network));
    }
}
