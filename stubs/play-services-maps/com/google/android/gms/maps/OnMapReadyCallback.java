/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
