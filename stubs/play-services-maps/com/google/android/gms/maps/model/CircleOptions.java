/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10f;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int color) { fillColor = color; return this; }
    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
}
