/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every chart component has: on/off, text size and colour. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public float getTextSize() { return mTextSize; }
    /**
     * Raw value; the library clamps to 6..24 dp, then converts to pixels.
     */
    public void setTextSize(float size) { mTextSize = size; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
}
