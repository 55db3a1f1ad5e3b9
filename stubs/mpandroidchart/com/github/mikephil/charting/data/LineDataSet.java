/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** Entries of one line, with its colour, width and the axis it is drawn against. */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private final String label;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stored as given and not drawn by the stub chart; the library clamps to 0..10, converts dp to
     * pixels and defaults to 2.5.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
