/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

/** A settings check that passed: which of the system's providers are on. */
public final class LocationSettingsResponse {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    public boolean isGpsUsable() { return gpsUsable; }
    public boolean isNetworkLocationUsable() { return networkLocationUsable; }
}
