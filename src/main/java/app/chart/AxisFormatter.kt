/*
 * Formats every axis label as a whole number, whichever chart or axis it is attached to.
 */
package app.chart

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Axis labels of the ride chart: kind 1 is the left (speed) axis, kind 2 the right (altitude)
 * one. Values are shown as whole numbers, as the axes have only three labels.
 */
class AxisFormatter(val chart: LineChart, val kind: Int) : ValueFormatter() {
    /**
     * %.0f rounds, so 12.6 shows as 13, and the digits follow the default locale.
     */
    override fun getAxisLabel(value: Float, axis: AxisBase?): String = "%.0f".format(value)
}
