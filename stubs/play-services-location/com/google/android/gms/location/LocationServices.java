/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }

    public static SettingsClient getSettingsClient(Context context) { return new SettingsClient(context.getApplicationContext()); }
}
