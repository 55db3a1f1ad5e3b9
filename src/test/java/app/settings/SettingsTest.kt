/*
 * Checks that RideStatusSettings.instance.homePager reads 0 on a fresh store and keeps a value
 * once written. The value is stored as an int under key "RIDE_STATUS" in the private preference
 * file of the same name.
 */
package app.settings

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.misc.ContextResources
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(context)
    }

    @Test
    fun rideStatusPersistsInItsPreferenceFile() {
        assertEquals(0, RideStatusSettings.instance.homePager)
        RideStatusSettings.instance.homePager = 2
        assertEquals(2, RideStatusSettings.instance.homePager)
        assertEquals(2, context.getSharedPreferences("RIDE_STATUS", Context.MODE_PRIVATE).getInt("RIDE_STATUS", 0))
    }
}
