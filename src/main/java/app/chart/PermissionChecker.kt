/*
 * Converts stored route points into two chart lines that share a distance x axis, with speed on
 * the left axis and altitude on the right.
 */
package app.chart

import android.app.Application
import androidx.core.content.ContextCompat
import app.model.RoutePoint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.litzmo.smartz.R

/**
 * Builds the ride chart's lines from the stored samples (the name is the minified one the callers
 * use): speed in km/h against the left axis and altitude in metres against the right one, both
 * over the distance ridden in km.
 */
class PermissionChecker(val application: Application) {
    fun create(points: List<RoutePoint>): LineData {
        // Distance is stored in metres and speed in metres per second. For example, a point at
        // 2500 m going 5 m/s plots at x 2.5 and y 18.
        val speed = LineDataSet(points.map { Entry((it.distance / 1000).toFloat(), (it.speed * 3.6).toFloat()) }, "speed").apply {
            color = ContextCompat.getColor(application, R.color.smart_z_green_300)
            axisDependency = YAxis.AxisDependency.LEFT
            // Circles and value labels are turned off, so only the lines themselves are drawn.
            setDrawCircles(false)
            setDrawValues(false)
        }
        // Altitude is plotted without scaling, against the same distance x as speed.
        val altitude = LineDataSet(points.map { Entry((it.distance / 1000).toFloat(), it.altitude.toFloat()) }, "altitude").apply {
            color = ContextCompat.getColor(application, R.color.smart_z_amber_200)
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawCircles(false)
            setDrawValues(false)
        }
        // An empty ride gives a LineData with no data sets, which the screen treats as no chart.
        return if (points.isEmpty()) LineData() else LineData(speed, altitude)
    }
}
