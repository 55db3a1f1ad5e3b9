package marker

/** MPAndroidChart's IMarker, under the name the ride chart's marker imports. */
typealias ChartMarker = com.github.mikephil.charting.components.IMarker
