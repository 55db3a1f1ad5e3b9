/*
 * Sets BikesFragment's battery icon from a charge value when run with kind 0, and does nothing for
 * other kinds. It is posted to the main looper, for example by BikesFragmentCallback kind 3.
 */
package app.bike.viewmodel

import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.user.BikesFragment

class BikesUpdateRunnable(val value: Int, val kind: Int, val target: Any) :
    Runnable {

    override fun run() {
        // Kinds 1, 2 and 3+ copy library internals (BikesUpdateRunnableLibraryBranches.kt, not compiled).
        when (kind) {
            0 -> {
                val binding = (target as BikesFragment).binding
                // Bands are 61–100, 40–60 and 1–39, so 60 shows icon_battery_2. Values of 0, below
                // 0 or above 100 show the no-battery icon.
                binding.bannerView.setImageResource(
                    when (value) {
                        in 61..100 -> R.drawable.icon_battery_3
                        in 40..60 -> R.drawable.icon_battery_2
                        in 1..39 -> R.drawable.icon_battery_1
                        else -> R.drawable.icon_battery_no
                    }
                )
            }

        }
    }
}
