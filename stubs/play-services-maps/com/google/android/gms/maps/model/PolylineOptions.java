/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;

    public PolylineOptions add(LatLng... points) { Collections.addAll(this.points, points); return this; }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
}
