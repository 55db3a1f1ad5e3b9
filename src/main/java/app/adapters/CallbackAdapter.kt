/*
 * Configures a line chart's two y-axes and hands the chart component back through a loosely typed
 * target field. The LineChartComponent constructor stores the component as target with kind 24,
 * then styles the left axis in green with dashed grid lines and the right axis in amber, starting
 * at zero. getComponent casts target back. The no-argument constructor instead pairs kind 3 with a
 * main-looper Handler.
 */
package app.adapters

import android.graphics.DashPathEffect
import android.os.Handler
import android.os.Looper



import com.litzmo.smartz.R



import androidx.core.content.ContextCompat as ContextCompatColor
import app.chart.AxisFormatter
import app.chart.ChartComponent
import app.chart.LineChartComponent
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition as AxisLabelPosition

/**
 * Multi-purpose callback; [kind] selects which role the instance plays and [target] holds the object it forwards to.
 */
// Members that copy library internals moved to CallbackAdapterLibraryBranches.kt, with the interfaces they implement.
class CallbackAdapter @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField var target: Any? = null,
) : ChartComponent {
    /**
     * extra is dropped, so only kind and target are kept.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)

    /**
     * createAsync gives a Handler whose messages skip synchronous barriers on the main thread.
     */
    constructor() : this(3, Handler.createAsync(Looper.getMainLooper()))

    constructor(chartComponent: LineChartComponent) : this(24, chartComponent) {
        // The cast holds because the primary constructor has just stored chartComponent in target.
        val chart = (target as LineChartComponent).chart
        val axisLeft = chart.axisLeft
        chart.setHardwareAccelerationEnabled(true)
        val lineColor = ContextCompatColor.getColor(chart.context, R.color.smart_z_green_300)
        axisLeft.axisLineColor = lineColor
        axisLeft.axisLineWidth = 1.0f
        axisLeft.setTextSize(10.0f)
        axisLeft.textColor = lineColor
        axisLeft.setDrawGridLines(true)
        axisLeft.setGridDashedLine(DashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f))
        axisLeft.setDrawZeroLine(true)
        axisLeft.valueFormatter = AxisFormatter(chart, 1)
        axisLeft.labelCount = 3
        // force = true makes exactly three labels, evenly spaced from the axis minimum to the
        // maximum.
        axisLeft.setLabelCount(3, true)
        // spaceTop is a percentage of the axis range, so data spanning 0 to 50 gets a left axis
        // top of 100.
        axisLeft.spaceTop = 100.0f
        val labelPosition = AxisLabelPosition.INSIDE_CHART
        axisLeft.setPosition(labelPosition)
        val axisRight = chart.axisRight
        axisRight.axisLineColor = ContextCompatColor.getColor(chart.context, R.color.smart_z_amber_200)
        axisRight.axisLineWidth = 1.0f
        axisRight.setDrawGridLines(true)
        axisRight.gridColor = ContextCompatColor.getColor(chart.context, R.color.colorChartHorizontalGridLine)
        axisRight.valueFormatter = AxisFormatter(chart, 2)
        axisRight.setTextSize(10.0f)
        axisRight.textColor = axisRight.axisLineColor
        axisRight.labelCount = 3
        axisRight.setLabelCount(3, true)
        // Right axis starts at zero
        axisRight.axisMinimum = 0.0f
        // With the minimum at zero, data up to 50 gives a right axis top of 60.
        axisRight.spaceTop = 20.0f
        axisRight.setPosition(labelPosition)
    }

    /**
     * Throws ClassCastException if the mutable target has since been set to another type.
     */
    override fun getComponent(): ChartComponent = target as LineChartComponent

}
