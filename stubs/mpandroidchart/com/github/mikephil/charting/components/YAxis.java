/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

/** A vertical axis, left or right. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency dependency;
    private boolean drawZeroLine = false;
    private float spaceTop = 10f;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public YAxisLabelPosition getLabelPosition() { return position; }

    /**
     * Fits the range to the data as the base does, then adds the top space (a percent of the data
     * range) above the maximum unless the maximum is custom; the minimum keeps the data's.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        // Unlike this stub, the library also pads below the minimum by a bottom space, 10 percent
        // of the range by default.
        if (!mCustomAxisMax) mAxisMaximum += mAxisRange / 100f * spaceTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
    public void setPosition(YAxisLabelPosition pos) { position = pos; }
}
