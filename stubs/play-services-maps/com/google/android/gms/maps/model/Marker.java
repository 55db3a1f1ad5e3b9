/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map, built from its options; remove() takes it off the map. */
public final class Marker {
    private final List<Object> shapes;
    private LatLng position;
    private float rotation;
    private boolean visible = true;

    public Marker(MarkerOptions options, List<Object> shapes) {
        if (options.getPosition() == null) throw new IllegalArgumentException("Position must be specified");
        this.shapes = shapes;
        this.position = options.getPosition();
        this.rotation = options.getRotation();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void remove() { shapes.remove(this); }
}
