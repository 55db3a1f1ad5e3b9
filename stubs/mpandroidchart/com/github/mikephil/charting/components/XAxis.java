/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /**
     * Stored only; the stub chart never draws it.
     */
    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition pos) { position = pos; }
}
