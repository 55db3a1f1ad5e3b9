package point

/** MPAndroidChart's MPPointF, under the name the ride chart's marker imports. */
typealias ChartPoint = com.github.mikephil.charting.utils.MPPointF
