/*
 * Checks ScanViewModel.lookupBarcode against equipment types that BackendStandIn serves, synced
 * into an in-memory Room database. setUp builds the EquipmentApi client with the app's auth and
 * error interceptors and syncs the equipment types once. It then hands the repository to the view
 * model. tearDown closes the database and the backend. lookup resets the view model's state and
 * idles the main looper until a result that is not loading arrives.
 */
package app.viewmodels

import android.app.Application
import android.os.Looper
import androidx.room.Room
import api.EquipmentApi
import app.bike.scan.ScanViewModel
import app.data.BackendStandIn
import app.di2.ApiClients
import app.misc.ContextResources
import app.model.DeviceData
import app.model.DeviceType
import app.model.EquipmentKind
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.repository.EquipmentRepository
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ErrorNotifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

/** Job 13, add a bike by QR code: the scanned code's prefix is looked up in the synced equipment table. */
@RunWith(RobolectricTestRunner::class)
class ScanViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var db: BikonnectRoomDatabase
    private lateinit var viewModel: ScanViewModel

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(app)
        backend = BackendStandIn()
        db = Room.inMemoryDatabaseBuilder(app, BikonnectRoomDatabase::class.java).allowMainThreadQueries().build()
        // Both interceptors are built over the same in-memory database, and the error interceptor
        // gets a fresh ErrorNotifier.
        val api = ApiClients.create(EquipmentApi::class.java, AuthInterceptor(db.dashboardDao()), ErrorInterceptor(ErrorNotifier()))
        val repository = EquipmentRepository(api, db.deviceConfigDao())
        // Must complete before the view model is built, so every lookup reads a filled equipment
        // table.
        runBlocking { repository.syncEquipmentTypes() }
        viewModel = ScanViewModel(repository, app)
    }

    @After
    fun tearDown() {
        db.close()
        backend.close()
    }

    private fun lookup(code: String, expected: EquipmentKind?): Any? {
        // Clearing the state first keeps the previous lookup's result from ending the wait at
        // once.
        viewModel.state.value = null
        viewModel.lookupBarcode(code, expected)
        // The equipment table is read on the IO dispatcher; the result is posted to the main looper.
        while (viewModel.state.value?.orientation.let { it == null || it is LoadingState<*> }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The outcome: a SuccessState carrying DeviceData, or an ErrorState.
        return viewModel.state.value!!.orientation
    }

    @Test
    fun codesResolveToTheirDeviceOnlyWhenKindAndLengthFit() {
        // A null expected kind accepts any kind, and the HM01 prefix resolves to HMI with the
        // whole code kept.
        val hmi = lookup("HM01000001", null) as SuccessState<*>
        assertEquals(DeviceData(DeviceType.HMI, "HM01000001"), hmi.data)
        val iot = lookup("IT01000007", EquipmentKind.IOT) as SuccessState<*>
        assertEquals(DeviceData(DeviceType.IOT, "IT01000007"), iot.data)
        // An IoT code where a dashboard is asked for, a lock without asking, a bare prefix, an unknown prefix.
        assertTrue(lookup("IT01000007", EquipmentKind.DASHBOARD) is ErrorState<*>)
        assertTrue(lookup("LK01000003", null) is ErrorState<*>)
        // A known prefix alone, 4 characters against 10 in a full code, fails on length.
        assertTrue(lookup("HM01", null) is ErrorState<*>)
        assertTrue(lookup("ZZ99000001", null) is ErrorState<*>)
    }
}
