/*
 * Builds two custom views on a context with the app theme and drives them by clicks: HomeTabView
 * passes each tab clicked to select and keeps the last as currentTab, and PinEntryEditText keeps
 * its text on click until setClearAble(true), then clears it while still calling its click
 * listener.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.view.ContextThemeWrapper
import com.litzmo.smartz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun homeTabsReportTheTabClicked() {
        val tabs = HomeTabView(context)
        val chosen = mutableListOf<ToggleFlag>()
        tabs.select = { chosen += it }
        tabs.binding.centerControl.root.performClick()
        tabs.binding.rideButton.button.performClick()
        // The centre control reports NOTIFICATION and the ride button RIDE, in click order.
        assertEquals(listOf(ToggleFlag.NOTIFICATION, ToggleFlag.RIDE), chosen)
        assertEquals(ToggleFlag.RIDE, tabs.currentTab)
    }

    @Test
    fun pinEntryClearsAFailedCodeOnClick() {
        val pin = PinEntryEditText(context)
        var clicked: Any? = null
        pin.setOnClickListener { clicked = it }
        pin.setText("1234")
        pin.performClick()
        assertEquals("1234", pin.text.toString())
        pin.setClearAble(true)
        pin.performClick()
        assertTrue(pin.text.isNullOrEmpty())
        assertSame(pin, clicked)
    }
}
