/*
 * Hands itself out as the component, so callers reach the chart through its property.
 */
package app.chart

import com.github.mikephil.charting.charts.LineChart

/** Wraps the ride chart view for the code that styles its axes. */
class LineChartComponent(val chart: LineChart) : ChartComponent {
    override fun getComponent(): ChartComponent = this
}
