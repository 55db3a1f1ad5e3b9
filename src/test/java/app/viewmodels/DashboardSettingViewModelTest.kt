/*
 * Exercises DashboardSettingViewModel and DashboardViewModel over one DashboardRepository backed
 * by an in-memory Room database. After a swap, the settings view model must report success and the
 * newly selected slot. A fresh DashboardViewModel reading the same repository must then see the
 * swapped order. awaitValue polls the view models' values while idling the main looper, since the
 * results are posted to it.
 */
package app.viewmodels

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.misc.ContextResources
import app.model.Dashboard
import app.model.DashboardType
import app.model.SuccessState
import app.repository.DashboardRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ride.ui.DashboardSettingViewModel
import ride.ui.DashboardViewModel
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

/** Job 21, dashboard tiles: choosing another metric for a slot swaps the two slots' metrics in Room. */
@RunWith(RobolectricTestRunner::class)
class DashboardSettingViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: BikonnectRoomDatabase
    private lateinit var repository: DashboardRepository

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(app)
        // In memory, so each test starts with an empty database. Main-thread queries are allowed,
        // so getDashboards can be called straight from the test thread.
        db = Room.inMemoryDatabaseBuilder(app, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        repository = DashboardRepository(db.todayAutoRecordDao())
    }

    @After
    fun tearDown() = db.close()

    /**
     * Idles the main looper before each read so that posted values land. Returns the first
     * non-null value and fails once 5 s have passed.
     */
    private fun <T> awaitValue(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no value posted" }
            Thread.sleep(20)
        }
    }

    @Test
    fun choosingAnotherMetricSwapsTheTwoSlotsAndTheRideScreenReadsThem() {
        val slots = repository.getDashboards()
        // On the empty database, the slots come back in DashboardType.all() order.
        assertEquals(DashboardType.all(), slots.map { it.dashboardType })
        // Slot 1 (distance) takes the altitude tile; the altitude slot gets distance.
        val settings = DashboardSettingViewModel(repository, 1)
        val shown = awaitValue { settings.dashboards.value }
        // shown[3] is the fourth slot. Swapping with it exchanges positions 1 and 3, and
        // selectedId becomes 3.
        settings.swapDashboard(shown, shown[3])
        // Idled so the posted saveStatus and selectedId land before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.saveStatus.value is SuccessState<*>)
        assertEquals(3, settings.selectedId.value)

        val ride = DashboardViewModel(repository)
        ride.loadDashboards()
        @Suppress("UNCHECKED_CAST")
        val tiles = awaitValue { ride.state.value } as List<Dashboard>
        // All six tiles are read back; only the first four are compared.
        assertEquals(6, tiles.size)
        // A worked trace: the order read before the swap was SPEED, DISTANCE, TRIP_TIME, ALTITUDE,
        // and exchanging positions 1 and 3 gives this list.
        assertEquals(listOf(DashboardType.SPEED, DashboardType.ALTITUDE, DashboardType.TRIP_TIME, DashboardType.DISTANCE),
            tiles.take(4).map { it.dashboardType })
    }
}
