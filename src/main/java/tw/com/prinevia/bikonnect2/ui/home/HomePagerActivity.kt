package tw.com.prinevia.bikonnect2.ui.home

import activities.ActivityFragment
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.a_2
import androidx.fragment.app.d1_2
import backpress.BackPressCallbacks
import base.BaseActivity
import base.BaseFragment
import app.binding.HomeTabBindingBase
import com.litzmo.smartz.R
import app.callbacks.NotificationFragment
import app.scan.BikeConnectionManager
import coroutines.AppScope
import app.injection.CoroutineBuilders
import app.injection.CoroutineDispatchers
import homeactions.HomePagerCallbackDispatcher
import app.home.actions.HomePagerInitJob
import app.home.actions.HomeServiceResolver
import mqtt2.MqttConnection
import setting.SettingFragment
import app.settings.RideStatusSettings
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.utils.view.ToggleFlag
import user.UserFragment

@Suppress("LeakingThis")
class HomePagerActivity : BaseActivity() {

    lateinit var binding: HomeTabBindingBase
    lateinit var ridePageFragment: RidePageFragment
    lateinit var userFragment: UserFragment
    lateinit var settingFragment: SettingFragment
    lateinit var activityFragment: ActivityFragment
    lateinit var notificationFragment: NotificationFragment
    lateinit var currentFragment: BaseFragment
    private val fragmentManager: d1_2 = supportFragmentManager
    /**
     * SYNCHRONIZED lets the first access come from any thread and still build only one instance.
     */
    val resolvedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 0).invoke() }
    val bikeConnectionManager: BikeConnectionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 1).invoke() as BikeConnectionManager }
    val mqttConnection: MqttConnection by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeServiceResolver(this, 2).invoke() as MqttConnection }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        // An empty list means a fresh start. After recreation the manager has already restored the
        // fragments, and adding them again would duplicate them.
        if (fragmentManager.c.f().isEmpty()) {

            userFragment = UserFragment()
            settingFragment = SettingFragment()
            ridePageFragment = RidePageFragment()
            activityFragment = ActivityFragment()
            notificationFragment = NotificationFragment()

            // The user fragment is added without hiding, so it is the only one visible once these
            // transactions run.
            a_2(fragmentManager).apply {
                f(binding.tabView.contentView.id, userFragment, "user", 1)
                d(false)
            }

            a_2(fragmentManager).apply {
                f(binding.tabView.contentView.id, ridePageFragment, "ride", 1)
                h(ridePageFragment)
                d(false)
            }

            a_2(fragmentManager).apply {
                f(binding.tabView.contentView.id, activityFragment, "activity", 1)
                h(activityFragment)
                d(false)
            }

            a_2(fragmentManager).apply {
                f(binding.tabView.contentView.id, notificationFragment, "notification", 1)
                h(notificationFragment)
                d(false)
            }

            a_2(fragmentManager).apply {
                f(binding.tabView.contentView.id, settingFragment, "setting", 1)
                h(settingFragment)
                d(false)
            }

            currentFragment = userFragment

        } else {
            // These tags must match the ones used when adding. A missing tag gives null, and the
            // cast then throws.
            userFragment = fragmentManager.B("user") as UserFragment
            settingFragment = fragmentManager.B("setting") as SettingFragment
            ridePageFragment = fragmentManager.B("ride") as RidePageFragment
            activityFragment = fragmentManager.B("activity") as ActivityFragment
            notificationFragment = fragmentManager.B("notification") as NotificationFragment
            // After recreation this still points at the user fragment, whichever tab was showing
            // before.
            currentFragment = userFragment
        }

        // The select callback is set before the initial tab is chosen.
        binding.tabView.setSelect(HomePagerCallbackDispatcher(this, 0))
        binding.tabView.setCurrentTab(ToggleFlag.RIDE)

        BackPressCallbacks.add(
            onBackPressedDispatcher,
            this,
            HomePagerCallbackDispatcher(this, 1)
        )
    }

    override fun onDestroy() {
        // The two checks are independent, so both disconnects can run. A null value counts as not
        // connected.
        if (bikeConnectionManager.connecting.d() == true) {
            bikeConnectionManager.disconnectHmi()
        }
        if (bikeConnectionManager.connected.d() == true) {
            bikeConnectionManager.disconnectIot()
        }
        // onDestroy also runs on configuration changes, so the MQTT connection is torn down and
        // reset then as well.
        mqttConnection.disconnect()
        mqttConnection.reset()
        // Cleanup runs while the activity is still alive, before the base class tears it down.
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Only 0, 1 and 2 change the tab and write the setting. Any other value leaves both
        // untouched.
        when (RideStatusSettings.getHomePager2()) {
            0 -> {
                binding.tabView.setCurrentTab(ToggleFlag.USER)
                binding.tabView.setRideState(true)
                RideStatusSettings.setHomePager(4)
            }
            1 -> {
                binding.tabView.setCurrentTab(ToggleFlag.ACTIVITY)
                binding.tabView.setRideState(false)
                RideStatusSettings.setHomePager(3)
            }
            2 -> {
                binding.tabView.setCurrentTab(ToggleFlag.RIDE)
                binding.tabView.setRideState(false)
                RideStatusSettings.setHomePager(3)
            }
        }

        // mask 2: default start mode
        CoroutineBuilders.launch(AppScope.instance, CoroutineDispatchers.main, null, HomePagerInitJob(this, null), 2)
    }
}
