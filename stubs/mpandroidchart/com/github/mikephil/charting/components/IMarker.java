/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** Drawn by the chart at the highlighted value. */
public interface IMarker {
    MPPointF getOffset();
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);
    void refreshContent(Entry e, Highlight highlight);
    void draw(Canvas canvas, float posX, float posY);
}
