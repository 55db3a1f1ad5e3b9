/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/** An axis: line, grid, labels and range. */
public abstract class AxisBase extends ComponentBase {
    protected int mAxisLineColor = 0xFF808080;
    protected float mAxisLineWidth = 1f;
    protected int mGridColor = 0xFF808080;
    protected boolean mDrawGridLines = true;
    protected DashPathEffect mGridDashPathEffect;
    protected ValueFormatter mAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    /** The width in dp; kept in pixels. */
    public void setAxisLineWidth(float width) { mAxisLineWidth = Utils.convertDpToPixel(width); }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }
    public void setGridDashedLine(DashPathEffect effect) { mGridDashPathEffect = effect; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
    /**
     * Null unless set, so the stub chart then draws no labels; the library falls back to a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public int getLabelCount() { return mLabelCount; }
    /**
     * Not clamped here, unlike the library's 2 to 25; the stub chart raises counts below 2 only
     * when drawing.
     */
    public void setLabelCount(int count) { mLabelCount = count; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }

    /** Fits the range to the data unless a custom end is set. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        if (!mCustomAxisMax) mAxisMaximum = dataMax;
        if (mAxisMaximum == mAxisMinimum) { mAxisMaximum += 1f; mAxisMinimum -= 1f; }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
