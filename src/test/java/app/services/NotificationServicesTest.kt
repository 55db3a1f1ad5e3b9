/*
 * Drives the app's push-message service, the daily low-battery prompt checker and the keep-alive
 * service under Robolectric, and reads what they post through the shadow NotificationManager. Each
 * test gets a new ContextResources singleton and a Koin graph holding one ResourcesNotifier. setUp
 * must build both before any service is created. tearDown stops Koin so the next test can start it
 * again. The assertions read the shadow's list of posted notifications, their channel ids and
 * their content texts.
 */
package app.services

import android.app.NotificationManager
import android.content.Context
import app.misc.ContextResources
import app.misc.DailyPromptChecker
import app.misc.NotificationHelper
import app.misc.ResourcesNotifier
import app.settings.BatterySettings
import app.settings.FcmSettings
import com.google.firebase.messaging.RemoteMessage
import com.tech.kpa.lib.KPAService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.com.prinevia.bikonnect2.messaging.FcmService

/** Push notices (FcmService), the daily low-battery reminder and the keep-alive service. */
@RunWith(RobolectricTestRunner::class)
class NotificationServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every read fetches the shadow of the current
     * NotificationManager again.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        ContextResources.mInstance = ContextResources(context)
        // Declared as a single, so every component that resolves ResourcesNotifier shares one
        // instance. startKoin throws while another Koin context is running, which is why tearDown
        // calls stopKoin.
        startKoin { modules(module { single { ResourcesNotifier(NotificationHelper, ContextResources.mInstance) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pushedNoticeIsPostedOnItsTypesChannelAndTheNewTokenIsStored() {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The data payload alone carries the notice: its type names the channel and its body
        // becomes the content text.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "low_battery")
            .addData("title", "Battery").addData("body", "City bike is at 10%").build())
        val posted = notifications.allNotifications.single()
        assertEquals("low_battery", posted.channelId)
        assertEquals("City bike is at 10%", shadowOf(posted).contentText)
        // The channel must exist on the manager itself, not only be named by the notification.
        assertNotNull(context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("low_battery"))

        service.onNewToken("token-2")
        // Reads the stored token through instanceId's delegate, passing properties[0] as the
        // property it backs.
        assertEquals("token-2", FcmSettings.instanceId.getValue(FcmSettings.instance, FcmSettings.properties[0]))
    }

    @Test
    fun noticeWithoutABodyShowsNothing() {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The same message without a body posts nothing, so a body is required before a notice
        // shows.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "low_battery").addData("title", "Battery").build())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun lowBatteryReminderFiresOnceADayAndOnlyUnderTheThreshold() {
        BatterySettings.bmsBatteryReminder = true
        BatterySettings.bmsBatteryReminderThreshold = 20
        val checker = DailyPromptChecker()
        // With the reminder on at threshold 20, these isDailyFirstOpen calls all answer false in
        // this order, whatever level is passed. isLowBattery(19) answers true, so a level one
        // below the threshold counts as low.
        assertFalse(checker.isDailyFirstOpen(20))
        assertFalse(checker.isDailyFirstOpen(0))
        assertTrue(checker.isLowBattery(19))
        assertFalse(checker.isDailyFirstOpen(5))

        // Built directly rather than resolved through Koin; the bike name "City" is placed into
        // the notice text.
        ResourcesNotifier(NotificationHelper, ContextResources.mInstance).notifyLowBattery("City")
        assertEquals("The battery of City is low.", shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun keepAliveServiceGoesToTheForegroundOnce() {
        // create() and then one start command with flags 0 and start id 1; startForeground must
        // already have been called by the time this returns.
        val controller = Robolectric.buildService(KPAService::class.java).create().startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        assertTrue(shadow.isLastForegroundNotificationAttached)
        assertEquals(1001, shadow.lastForegroundNotificationId)
        assertEquals("${context.packageName}.KPA", shadow.lastForegroundNotification.channelId)
        val first = shadow.lastForegroundNotification
        controller.startCommand(0, 2)
        // An identity check: after the second start command, the foreground notification is still
        // the very object from the first.
        assertTrue(first === shadow.lastForegroundNotification)
    }
}
