/*
 * Draws a fixed marker icon for a chart highlight, centred horizontally on the highlighted x and
 * pinned to the top of the chart.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.litzmo.smartz.R
import androidx.core.content.ContextCompat as ContextCompatDrawable
import entry.ChartEntry
import highlight.ChartHighlight
import marker.ChartMarker
import point.ChartPoint
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity

class ChartMarkerView(context: ActivityDetailChartActivity) : ChartMarker {

    /**
     * The `!!` throws at construction if the drawable cannot be resolved.
     */
    private val icon: Drawable = ContextCompatDrawable.getDrawable(context, R.drawable.icon_marker)!!

    /**
     * The drawn icon does not depend on the entry, so no per-highlight state is kept.
     */
    override fun refreshContent(e: ChartEntry, highlight: ChartHighlight) {
    }

    /** The icon is placed by draw itself, so no offset is added. */
    override fun getOffset(): ChartPoint = ChartPoint(0f, 0f)

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): ChartPoint = getOffset()

    override fun draw(canvas: Canvas, posx: Float, posy: Float) {
        // The save/restore pair keeps the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        // A 24 px wide icon at posx 100 is drawn from x = 88, so its centre sits on the highlight.
        // The y value ignores posy and is always 0.
        canvas.translate(posx - icon.intrinsicWidth / 2, 0f);
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        icon.draw(canvas)
        canvas.restore();
    }
}
