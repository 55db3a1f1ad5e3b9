package highlight

/** MPAndroidChart's Highlight, under the name the ride chart's marker imports. */
typealias ChartHighlight = com.github.mikephil.charting.highlight.Highlight
