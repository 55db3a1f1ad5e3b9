/*
 * Hosts the home screen's five tabs as fragments that all stay added in one container and are
 * shown or hidden. On first creation it adds each one in its own transaction and hides all but the
 * user tab. After recreation it finds them again by tag. The tab view's select callback and the
 * back-press callback are HomePagerCallbackDispatcher with modes 0 and 1. onResume applies a
 * pending tab request from RideStatusSettings and launches an init job, and onDestroy closes the
 * bike and MQTT connections.
 */
package tw.com.prinevia.bikonnect2.ui.home

import app.autorecord.ActivityTabsFragment as ActivityFragment
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.BaseFragment
import app.binding.HomeTabBindingBase
import com.litzmo.smartz.R
import app.callbacks.NotificationFragment
import app.scan.BikeConnectionManager
import kotlinx.coroutines.launch
import app.home.actions.HomePagerCallback as HomePagerCallbackDispatcher
import app.home.actions.HomePagerInitJob
import app.home.actions.HomeServiceResolver
import mqtt2.MqttConnection
import app.startup.SettingsFragment as SettingFragment
import app.settings.RideStatusSettings
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.utils.view.ToggleFlag
import app.bike.viewmodel.UserTabFragment as UserFragment

@Suppress("LeakingThis")
class HomePagerActivity : BaseActivity() {

    lateinit var binding: HomeTabBindingBase
    lateinit var ridePageFragment: RidePageFragment
    lateinit var userFragment: UserFragment
    lateinit var settingFragment: SettingFragment
    lateinit var activityFragment: ActivityFragment
    lateinit var notificationFragment: NotificationFragment
    lateinit var currentFragment: BaseFragment
    val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * SYNCHRONIZED makes each service resolve once even if several threads touch it. If nothing
     * used these before onDestroy, onDestroy resolves them there.
     */
    val resolvedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 0).invoke() }
    val bikeConnectionManager: BikeConnectionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 1).invoke() as BikeConnectionManager }
    val mqttConnection: MqttConnection by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 2).invoke() as MqttConnection }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        // An empty list means a fresh start. After recreation the manager already holds the tagged
        // fragments, and adding them again would put duplicates in the container.
        if (fragmentManager.fragments.isEmpty()) {

            userFragment = UserFragment()
            settingFragment = SettingFragment()
            ridePageFragment = RidePageFragment()
            activityFragment = ActivityFragment()
            notificationFragment = NotificationFragment()

            fragmentManager.beginTransaction().apply {
                // These tags must match the findFragmentByTag lookups below. A missing tag gives
                // null, and the non-null cast there throws.
                add(binding.tabView.contentView.id, userFragment, "user")
                commit()
            }

            fragmentManager.beginTransaction().apply {
                add(binding.tabView.contentView.id, ridePageFragment, "ride")
                // Only the user fragment stays visible, which matches currentFragment being set to
                // it below.
                hide(ridePageFragment)
                commit()
            }

            fragmentManager.beginTransaction().apply {
                add(binding.tabView.contentView.id, activityFragment, "activity")
                hide(activityFragment)
                commit()
            }

            fragmentManager.beginTransaction().apply {
                add(binding.tabView.contentView.id, notificationFragment, "notification")
                hide(notificationFragment)
                commit()
            }

            fragmentManager.beginTransaction().apply {
                add(binding.tabView.contentView.id, settingFragment, "setting")
                hide(settingFragment)
                commit()
            }

            currentFragment = userFragment

        } else {
            userFragment = fragmentManager.findFragmentByTag("user") as UserFragment
            settingFragment = fragmentManager.findFragmentByTag("setting") as SettingFragment
            ridePageFragment = fragmentManager.findFragmentByTag("ride") as RidePageFragment
            activityFragment = fragmentManager.findFragmentByTag("activity") as ActivityFragment
            notificationFragment = fragmentManager.findFragmentByTag("notification") as NotificationFragment
            // currentFragment always starts as the user fragment, whatever tab was showing before
            // recreation.
            currentFragment = userFragment
        }

        binding.tabView.select = HomePagerCallbackDispatcher(this, 0)
        binding.tabView.setCurrentTab(ToggleFlag.RIDE)

        // The true argument registers the callback as enabled, so back presses go to mode 1
        // instead of the default behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            true,
            HomePagerCallbackDispatcher(this, 1)
        )
    }

    override fun onDestroy() {
        // Each connection is checked on its own, and a null value counts as not set. For example,
        // connecting false and connected true calls only disconnectIot. MQTT is always
        // disconnected and reset before super.onDestroy runs.
        if (bikeConnectionManager.connecting.value == true) {
            bikeConnectionManager.disconnectHmi()
        }
        if (bikeConnectionManager.connected.value == true) {
            bikeConnectionManager.disconnectIot()
        }
        mqttConnection.disconnect()
        mqttConnection.reset()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // homePager works as a one-shot request. 0 selects the user tab with ride state on and
        // rewrites the value to 4. 1 and 2 select the activity or ride tab with ride state off and
        // rewrite it to 3. Any other value, such as 3 or 4 after a rewrite, leaves the tab as it
        // is, so a later resume does not apply the request again.
        when (RideStatusSettings.instance.homePager) {
            0 -> {
                binding.tabView.setCurrentTab(ToggleFlag.USER)
                binding.tabView.setRideState(true)
                RideStatusSettings.instance.setHomePager(4)
            }
            1 -> {
                binding.tabView.setCurrentTab(ToggleFlag.ACTIVITY)
                binding.tabView.setRideState(false)
                RideStatusSettings.instance.setHomePager(3)
            }
            2 -> {
                binding.tabView.setCurrentTab(ToggleFlag.RIDE)
                binding.tabView.setRideState(false)
                RideStatusSettings.instance.setHomePager(3)
            }
        }

        // mask 2: default start mode
        lifecycleScope.launch { HomePagerInitJob(this@HomePagerActivity)(this) }
    }
}
