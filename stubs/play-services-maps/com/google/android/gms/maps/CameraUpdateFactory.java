/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final double TILE = 256.0;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    /** Fits the bounds in the map's own size less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before layout the view's size is 0, so the fitted area falls to 1 by 1 pixel and the
        // zoom to 0. The library throws IllegalStateException here instead.
        return new CameraUpdate((current, width, height) -> fit(bounds, width, height, padding));
    }

    /** Fits the bounds in a box of the given size less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, w, h) -> fit(bounds, width, height, padding));
    }

    /** The highest zoom (Web Mercator, 256 px tiles) at which the bounds fit, north up. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double lngSpan = ne.longitude - sw.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double latSpan = mercator(ne.latitude) - mercator(sw.latitude);
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double zoomX = lngSpan > 0 ? log2(w / TILE / (lngSpan / 360.0)) : MAX_ZOOM;
        double zoomY = latSpan > 0 ? log2(h / TILE / (latSpan / (2 * Math.PI))) : MAX_ZOOM;
        float zoom = (float) Math.max(0.0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
    }

    private static double mercator(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 * Math.log((1 + s) / (1 - s));
    }

    private static double log2(double x) { return Math.log(x) / Math.log(2); }
}
