/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
