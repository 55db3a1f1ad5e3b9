/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

import java.util.List;

/** A circle on a map (centre and radius in metres). */
public final class Circle {
    private final List<Object> shapes;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, List<Object> shapes) {
        if (options.getCenter() == null) throw new NullPointerException("The center must not be null.");
        this.shapes = shapes;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public void remove() { shapes.remove(this); }
}
