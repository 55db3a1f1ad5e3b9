package entry

/** MPAndroidChart's Entry, under the name the ride chart's marker imports. */
typealias ChartEntry = com.github.mikephil.charting.data.Entry
