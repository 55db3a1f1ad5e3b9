/*
 * Lets callers ask any wrapper for the component it exposes.
 */
package app.chart

/** Something that hands out the chart component it wraps (the minified name the callers use). */
interface ChartComponent {
    fun getComponent(): ChartComponent
}
