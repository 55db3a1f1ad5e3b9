/*
 * Handles two HomePagerActivity events, chosen by kind: kind 0 switches the visible tab, and any
 * other kind sends the task to the background. For kind 0 the argument must be a ToggleFlag. Each
 * tab hides activity.currentFragment, shows its own fragment and records it as current, so
 * currentFragment has to be set before the first switch. Picking RIDE while homePager is 4 and
 * CyclingService is running opens a ride activity instead of switching fragments.
 */
package app.home.actions

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.settings.RideStatusSettings
import tw.com.prinevia.bikonnect2.cycling.CyclingService
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.ToggleFlag

class HomePagerCallback(private val activity: HomePagerActivity, private val kind: Int): (Any?)->Unit {
    override fun invoke(it: Any?) {
        when (kind){
            0 ->{
                // An argument that is not a ToggleFlag throws ClassCastException here.
                val tab = it as ToggleFlag
                when (tab) {
                    ToggleFlag.RIDE -> {
                        if (RideStatusSettings.instance.homePager == 4) {
                            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                            // The running service list is searched by class name to detect an
                            // active CyclingService; on newer Android versions the list holds only
                            // the app's own services.
                            if (am.getRunningServices(Integer.MAX_VALUE).any { service -> service.service.className == CyclingService::class.java.name}) {
                                // isEBikeRide is read through its property delegate and cast to
                                // Boolean: true opens RideActivity, false opens
                                // NormalRideActivity.
                                if (RideStatusSettings.isEBikeRide.getValue(RideStatusSettings.instance, RideStatusSettings.properties[1]) as Boolean) {
                                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
                                    // of the ride screen forward rather than stacking a new one.
                                    activity.startActivity(Intent(activity, RideActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                                } else {
                                    activity.startActivity(Intent(activity, NormalRideActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                                }
                                // Returning here skips the fragment switch, so the home page keeps
                                // its current tab.
                                return
                            }
                        }
                        // RIDE hides and shows in two separate commits, while the other tabs do
                        // both in one transaction; in both cases the new fragment ends up shown
                        // and recorded.
                        activity.fragmentManager.beginTransaction().apply {
                            // This throws NullPointerException if no fragment has been made
                            // current yet.
                            hide(activity.currentFragment!!)
                            commit()
                        }
                        activity.fragmentManager.beginTransaction().apply {
                            show(activity.ridePageFragment)
                            commit()
                        }
                        // Recording the shown fragment is what lets the next tab switch hide it.
                        activity.currentFragment = activity.ridePageFragment
                    }
                    ToggleFlag.SETTING -> {
                        activity.fragmentManager.beginTransaction().apply {
                            hide(activity.currentFragment!!)
                            show(activity.settingFragment)
                            commit()
                        }
                        activity.currentFragment = activity.settingFragment
                    }
                    ToggleFlag.USER -> {
                        activity.fragmentManager.beginTransaction().apply {
                            hide(activity.currentFragment!!)
                            show(activity.userFragment)
                            commit()
                        }
                        activity.currentFragment = activity.userFragment
                    }
                    ToggleFlag.ACTIVITY -> {
                        activity.fragmentManager.beginTransaction().apply {
                            hide(activity.currentFragment!!)
                            show(activity.activityFragment)
                            commit()
                        }
                        activity.currentFragment = activity.activityFragment
                    }
                    ToggleFlag.NOTIFICATION -> {
                        activity.fragmentManager.beginTransaction().apply {
                            hide(activity.currentFragment!!)
                            show(activity.notificationFragment)
                            commit()
                        }
                        activity.currentFragment = activity.notificationFragment
                    }
                }
            }
            else ->{
                // The cast throws ClassCastException if the argument is not an OnBackPressedCallback.
                val callback = it as OnBackPressedCallback
                // The whole task moves to the background, and the activity stays alive instead of
                // finishing.
                activity.moveTaskToBack(true)
            }        }
    }

}
