/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a map; as the library, getPoints hands a copy and setPoints replaces them. */
public final class Polyline {
    private final List<Object> shapes;
    private List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options, List<Object> shapes) {
        this.shapes = shapes;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public void remove() { shapes.remove(this); }
}
