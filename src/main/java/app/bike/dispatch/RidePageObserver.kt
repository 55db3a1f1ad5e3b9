/*
 * Routes one ride-page LiveData value to the matching update, selected by kind. Kind 0 swaps the
 * child fragment based on bike availability, 1 reacts to scan status, 2 flags an IoT-only bike,
 * and any other kind handles Bluetooth availability. Each flag branch writes a cached value into
 * the fragment binding and calls invalidateAll so the layout rebinds. Some branches also toggle
 * the enabled state and request a snapshot. Values arrive untyped and are cast in each branch.
 */
package app.bike.dispatch

import app.scan.ScanStatus
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment

/**
 * Updates the ride page from one of its LiveData values; [kind] selects which one is handled.
 */
class RidePageObserver(val fragment: RidePageFragment, val kind: Int) :
    Function1<Any?, Unit> {
    /** Kind 0, bike availability, the one the ride tab observes directly. */
    constructor(fragment: RidePageFragment) : this(fragment, 0)

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val bikeAvailable = it as Boolean

                this.fragment.binding.apply {
                    cachedStateOne = bikeAvailable; invalidateAll()
                }

                // The shown child is recorded in childFragment. Commit is asynchronous, so the
                // field changes before the swap takes effect.
                this.fragment.childFragment = if (bikeAvailable) {
                    this.fragment.childFragmentManager.beginTransaction().apply {
                        replace(
                            this@RidePageObserver.fragment.binding.frame.id,

                            this@RidePageObserver.fragment.locationCallback
                        )
                        commit()
                    }
                    this.fragment.locationCallback
                } else {
                    this.fragment.childFragmentManager.beginTransaction().apply {
                        replace(
                            this@RidePageObserver.fragment.binding.frame.id,

                            this@RidePageObserver.fragment.noBikeFragment
                        )
                        commit()
                    }
                    this.fragment.noBikeFragment
                }
            }
            1 -> {
                // MOCK enables the page and takes a snapshot, SCAN disables it, and null or any
                // other status leaves the page unchanged.
                val error = it as ScanStatus?

                when (error) {
                    ScanStatus.MOCK -> {
                        this.fragment.binding.apply {
                            setEnabledState(true)
                        }
                        this.fragment.takeSnapshot()
                    }
                    ScanStatus.SCAN -> this.fragment.binding.apply {
                        setEnabledState(false)
                    }
                    else -> {}
                }
            }
            2 -> {
                val bike = it as Bike?
                val iotOnly = bike?.iot != null && bike.hmi == null

                this.fragment.binding.apply {
                    cachedStateTwo = iotOnly; invalidateAll()
                }
            }
            else -> {
                // Reached by kind 3 and by any unmatched kind. Example: false with a stored bike
                // that has hmi set disables the page and takes a snapshot, while true only updates
                // the flag.
                val bikeAvailable = it as Boolean

                this.fragment.binding.apply {
                    cachedStateThree = bikeAvailable; invalidateAll()
                }

                // An IoT-only bike keeps the current state
                if (!bikeAvailable &&
                    !(this.fragment.viewModel.bikeStore.value?.hmi == null &&
                        this.fragment.viewModel.bikeStore.value?.iot != null)
                ) this.fragment.binding.apply {
                    setEnabledState(false)
                }.also {
                    this.fragment.takeSnapshot()
                }
            }
        }
    }
}
