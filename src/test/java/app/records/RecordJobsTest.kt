/*
 * Drives the ride-history screens of the full app under Robolectric. setUp prepares an account at
 * BackendStandIn with a bike linked to an IoT module, ten position reports this morning that
 * become an auto-record, and five uploaded rides synced locally. Tests launch the app, open the
 * home pager's left tab and walk from a list into detail, chart and map activities, each built by
 * next from the intent the previous screen started. rows forces a tall layout so every row of a
 * RecyclerView is bound and can be counted without scrolling. tearDown stops Koin and drops the
 * database singleton so each test starts from a fresh app.
 */
package app.records

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.autorecord.RecordListFragment
import app.data.BackendStandIn
import app.repository.BikeRepository
import app.repository.CyclingRecordSync
import app.repository.CyclingRepository
import app.start.AppStart
import blebike.FakeAndroidKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tw.com.prinevia.bikonnect2.BikonnectApplication
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

/**
 * Jobs 22-25 from the start, for an account with a bike (its IoT module reported a trip this morning)
 * and five rides uploaded (and synced, as its sign-in did): the paged ride history,
 * a ride's detail, chart and delete, an auto-record's detail map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BikonnectApplication::class)
class RecordJobsTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        FakeAndroidKeyStore.pairs.clear()
        backend = BackendStandIn()
        val koin = GlobalContext.get()
        // Setup runs off the main thread and blocks until the account, bike, reports and rides all
        // exist.
        runBlocking(Dispatchers.IO) {
            backend.signUp()
            val bike = koin.get<BikeRepository>().bikeService.registerBike("E-bike", "HM01000001")
            // The bike is linked to module IT01000001, the same id report posts under, so the
            // reports belong to this bike.
            koin.get<BikeRepository>().bikeService.linkBike(bike.id.toString(), "IT01000001")
            // This morning the IoT module reported a trip, which the backend makes an auto-record of.
            val morning = java.time.LocalDate.now().atTime(8, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()
            // Ten fixes a minute apart, each 0.001 degrees of latitude further north, give an
            // auto-record of nine minutes (00:09:00) over ten route points and about 1.0 km.
            for (n in 0 until 10) report("latitude=${25.03 + n * 0.001}&longitude=121.56&timestamp=${morning + n * 60}")
            val rides = koin.get<CyclingRepository>()
            for (n in 0 until 5) {
                // Ride n starts n hours after a fixed epoch second and passes 20 + n as its last
                // argument, so no two rides are alike.
                val fit = backend.fitFile(RuntimeEnvironment.getApplication().filesDir, "ride$n.fit", 1_700_000_000L + n * 3600, 20 + n)
                rides.uploadFitFile(CyclingRecord(fitPath = fit.path, bikeId = bike.id))
            }
            // sync pulls the uploaded rides into local storage, as a sign-in would, so the history
            // can list them.
            CyclingRecordSync(rides).sync()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        BikonnectRoomDatabase.instance?.close()
        // The instance is cleared after closing, so the next test's app opens a new database.
        BikonnectRoomDatabase.instance = null
        backend.close()
    }

    /** A position report of the bike's IoT module, through the backend stand-in's device path. */
    private fun report(form: String) {
        // The form is posted to the backend's device path for the linked module; any status other
        // than 200 fails setup.
        val conn = java.net.URL("${backend.url}/stub/iot/IT01000001/report").openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(form.toByteArray()) }
        check(conn.responseCode == 200) { "report: ${conn.responseCode}" }
    }

    private fun home(): HomePagerActivity {
        val launcher = AppStart.launch().get()
        AppStart.waitFor("the home pager") { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(HomePagerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        AppStart.waitFor("${type.simpleName} to open") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The list's rows after a layout tall enough for all of them. */
    private fun RecyclerView.rows(): List<View> {
        // Forcing 480 by 4000 pixels lays out every row at once; the main looper is then drained
        // so pending binds finish before children are counted.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Visible texts of each row, in list order.
     */
    private fun texts(list: RecyclerView) = list.rows().map { AppStart.visibleTexts(it) }

    @Test
    fun theHistoryPagesAllRidesAndARideShowsItsRouteStatsChartAndDeletes() {
        val home = home()
        // leftControl opens the records tab.
        home.binding.tabView.binding.leftControl.root.performClick()
        val container = home.activityFragment.sharedViewModel
        // The ride list is a child fragment of container, so the wait checks that container is
        // added and searches its child fragment manager.
        AppStart.waitFor("the ride history") { container.isAdded && container.childFragmentManager.fragments.any { it is RecordListFragment && it.view != null } }
        // single() also asserts that the ride list is the container's only child fragment.
        val history = container.childFragmentManager.fragments.single() as RecordListFragment
        AppStart.waitFor("all five rides") { history.binding.recordListView.rows().size == 5 }

        // The first row is taken as the newest ride.
        val newest = history.binding.recordListView.rows()[0]
        (history.binding.recordListView.getChildViewHolder(newest) as app.autorecord.RecordViewHolder).binding.statsLayout.performClick()
        val detail = next(home, ActivityDetailActivity::class.java)
        // Reading the map can throw before it is ready, so runCatching turns that into another
        // poll.
        AppStart.waitFor("the route on the map") { runCatching { detail.map.polylines.isNotEmpty() }.getOrDefault(false) }
        assertEquals(2, detail.map.markers.size)
        assertEquals("0.5", detail.binding.titleView.distanceText.text.toString())
        assertTrue(AppStart.visibleTexts(detail.binding.root).containsAll(listOf("Ride duration", "00:01:55", "Highest speed")))

        detail.binding.titleView.actionButton.performClick()
        val chart = next(detail, ActivityDetailChartActivity::class.java)
        AppStart.waitFor("the chart's series") { chart.binding.lineChart.data != null }
        // Both chart series must hold 24 entries.
        assertEquals(listOf(24, 24), chart.binding.lineChart.data.dataSets.map { it.entryCount })

        detail.binding.deleteButton.performClick()
        // The looper is drained so the confirmation dialog is added before it is looked up by its
        // REQUEST tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag("REQUEST") as androidx.fragment.app.DialogFragment
        // button1 is the dialog's positive button, which confirms the delete.
        dialog.dialog!!.findViewById<View>(android.R.id.button1)!!.performClick()
        AppStart.waitFor("the detail to close") { detail.isFinishing }
        // The list must drop to four rows, and the repository's uploaded records must agree.
        AppStart.waitFor("four rides left") { history.binding.recordListView.rows().size == 4 }
        val stored = runBlocking(Dispatchers.IO) { GlobalContext.get().get<CyclingRepository>().getUploadedRecords() }
        assertEquals(4, stored.size)
    }

    @Test
    fun anAutoRecordOpensOnItsMap() {
        val home = home()
        home.binding.tabView.binding.leftControl.root.performClick()
        AppStart.waitFor("the records tab") { home.activityFragment.view != null }
        // The auto-record page (the pager's smooth scroll from a tab tap doesn't run here).
        home.activityFragment.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(com.litzmo.smartz.R.id.activity_pager)!!.setCurrentItem(1, false)
        val autoRecords = home.activityFragment.recordsTab.value
        AppStart.waitFor("this morning's auto-record") {
            // Each poll advances the main looper by 100 ms so the page's delayed work can run
            // before its rows are counted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); autoRecords.view != null && autoRecords.binding!!.recyclerView.rows().size == 1
        }
        autoRecords.binding!!.recyclerView.rows()[0].performClick()
        val detail = next(home, AutoRecordDetailActivity::class.java)
        AppStart.waitFor("the trip on the map") { detail.map?.polylines?.isNotEmpty() == true }
        // The one polyline carries all ten reported fixes; 1.0 and 00:09:00 follow from the nine
        // 0.001-degree, one-minute steps.
        assertEquals(listOf(10), detail.map!!.polylines.map { it.points.size })
        assertEquals(2, detail.map!!.markers.size)
        assertTrue(AppStart.visibleTexts(detail.binding.root).containsAll(listOf("1.0", "00:09:00")))
    }
}
