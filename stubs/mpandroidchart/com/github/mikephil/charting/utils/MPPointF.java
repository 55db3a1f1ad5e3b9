/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.utils;

/** A point of two floats. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {}

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    /**
     * A new point every call in this stub, where MPAndroidChart takes it from a recycling pool.
     */
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
}
