/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.data;

/** One point of a line: x and y. */
public class Entry {
    private float x;
    private float y;

    public Entry() {}

    public Entry(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
}
