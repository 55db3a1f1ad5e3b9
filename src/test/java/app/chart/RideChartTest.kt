/*
 * Checks two things: the chart builder turns route points into a speed line and an altitude line
 * over distance, and RouteSimplifier drops collinear points but keeps turns.
 */
package app.chart

import app.core.RouteSimplifier
import app.model.RoutePoint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RideChartTest {
    @Test
    fun chartLinesAreSpeedInKmhAndAltitudeOverKm() {
        val points = listOf(
            RoutePoint(distance = 0.0, speed = 5.0, altitude = 12.0),
            RoutePoint(distance = 1500.0, speed = 10.0, altitude = 20.0)
        )
        val data = PermissionChecker(RuntimeEnvironment.getApplication()).create(points)
        val speed = data.getDataSetByIndex(0) as LineDataSet
        val altitude = data.getDataSetByIndex(1) as LineDataSet
        // A distance of 1500 m becomes x = 1.5 km, and a speed of 10 m/s becomes 10 × 3.6 = 36
        // km/h.
        assertEquals(1.5f, speed.getEntryForIndex(1).x, 1e-6f)
        assertEquals(36f, speed.getEntryForIndex(1).y, 1e-4f)
        assertEquals(20f, altitude.getEntryForIndex(1).y, 1e-6f)
        // Altitude is plotted against the right axis, so it keeps its own scale beside speed.
        assertEquals(YAxis.AxisDependency.RIGHT, altitude.axisDependency)
        // A ride without samples gives no lines, which the screen shows as an empty chart.
        assertEquals(0, PermissionChecker(RuntimeEnvironment.getApplication()).create(emptyList()).dataSetCount)
    }

    @Test
    fun routeKeepsCornersAndDropsPointsOnAStraightLine() {
        val route = listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001), LatLng(0.0, 0.002), LatLng(0.001, 0.002))
        // The first three points share latitude 0 and are collinear, so the middle one is dropped.
        // The last point turns the line, so it stays.
        assertEquals(listOf(route[0], route[2], route[3]), RouteSimplifier.simplify(route, 0.0001))
        // Two points can't be thinned.
        assertEquals(route.take(2), RouteSimplifier.simplify(route.take(2), 0.0001))
    }
}
