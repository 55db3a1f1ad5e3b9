/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A line chart view: draws each data set as a line scaled to the view, each against its own axis,
 * and the marker at the highlighted value.
 */
public class LineChart extends View {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private IMarker marker;
    private Highlight highlighted;
    private OnChartValueSelectedListener selectionListener;
    private boolean drawGridBackground = false;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        if (data == null) return;
        // Each axis fits the data sets drawn against it.
        fitAxis(axisLeft);
        fitAxis(axisRight);
    }

    private void fitAxis(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            YAxis.AxisDependency dep = set instanceof com.github.mikephil.charting.data.LineDataSet
                ? ((com.github.mikephil.charting.data.LineDataSet) set).getAxisDependency() : YAxis.AxisDependency.LEFT;
            if (dep != axis.getAxisDependency()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = set.getEntryForIndex(i).getY();
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        if (min <= max) axis.calculate(min, max);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public IMarker getMarker() { return marker; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    /**
     * Stored only: with no touch handling there is no pinch zoom or tap highlighting, unlike the
     * library.
     */
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public boolean isScaleYEnabled() { return scaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }
    public Highlight[] getHighlighted() { return highlighted == null ? null : new Highlight[] {highlighted}; }

    /** Highlights the value (null clears it) and tells the selection listener. */
    public void highlightValue(Highlight h) {
        // This stub handles no touches, so values are selected only through this call, and it
        // always tells the listener, calling onNothingSelected for a null or unmatched highlight;
        // the library's one-argument highlightValue leaves the listener uncalled.
        Entry e = h == null || data == null ? null : data.getEntryForHighlight(h);
        highlighted = e == null ? null : h;
        if (selectionListener != null) {
            if (highlighted == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    /**
     * One vertical axis: its grid lines at the label values (labelCount of them, spread evenly over
     * the axis range, dashed when a dash effect is set), its zero line, its axis line at its own
     * edge, and the labels from its formatter, drawn inside the plot beside the axis line.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, int w, int h) {
        if (!axis.isEnabled()) return;
        float range = axis.mAxisRange == 0f ? 1f : axis.mAxisRange;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = Math.max(axis.getLabelCount(), 2);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            float value = axis.mAxisMinimum + range * i / (count - 1);
            float y = h - (value - axis.mAxisMinimum) / range * h;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(0f);
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(0, y, w, y, paint);
            }
            // Labels go inside the plot whatever the label position, and only when a formatter is
            // set; the library draws OUTSIDE_CHART labels outside and falls back to a default
            // formatter.
            if (axis.getValueFormatter() != null) {
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(axis.getTextSize());
                paint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis),
                    left ? axis.getAxisLineWidth() : w - axis.getAxisLineWidth(), y, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        paint.setPathEffect(null);
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            float y = h - (0f - axis.mAxisMinimum) / range * h;
            // Gray at the axis line width here; the library uses the zero line's own colour and
            // width settings.
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(0, y, w, y, paint);
        }
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth());
        float x = left ? 0f : w;
        canvas.drawLine(x, 0, x, h, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(0, 0, w, h, paint);
        }
        if (data == null) return;
        drawYAxis(canvas, axisLeft, w, h);
        drawYAxis(canvas, axisRight, w, h);
        paint.setPathEffect(null);
        // Unlike the library, no X axis, legend, description, circles or value labels are drawn,
        // and every line is a hairline whatever the data set's line width.
        paint.setStrokeWidth(0f);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        }
        if (minX > maxX) return;
        float rangeX = maxX == minX ? 1f : maxX - minX;
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            YAxis axis = set instanceof com.github.mikephil.charting.data.LineDataSet
                && ((com.github.mikephil.charting.data.LineDataSet) set).getAxisDependency() == YAxis.AxisDependency.RIGHT
                ? axisRight : axisLeft;
            float rangeY = axis.mAxisRange == 0f ? 1f : axis.mAxisRange;
            paint.setColor(set.getColor());
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine((a.getX() - minX) / rangeX * w, h - (a.getY() - axis.mAxisMinimum) / rangeY * h,
                    (b.getX() - minX) / rangeX * w, h - (b.getY() - axis.mAxisMinimum) / rangeY * h, paint);
            }
        }
        if (marker != null && highlighted != null) {
            Entry e = data.getEntryForHighlight(highlighted);
            if (e != null) {
                marker.refreshContent(e, highlighted);
                // Drawn at the top edge above the entry's x, while the library draws the marker at
                // the highlighted point itself.
                marker.draw(canvas, (e.getX() - minX) / rangeX * w, 0f);
            }
        }
    }
}
