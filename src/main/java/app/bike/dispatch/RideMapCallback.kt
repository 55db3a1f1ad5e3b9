/*
 * Handles Google Map callbacks for the ride page fragment. When the map finishes loading, it
 * subscribes the fragment's handlers to bike status, bike store and the two Bluetooth streams.
 * When a snapshot arrives, it blurs the image and posts the result to the main thread.
 */
package app.bike.dispatch

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import com.google.android.gms.maps.GoogleMap
import com.google.android.renderscript.Toolkit
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment

/**
 * Map callbacks of the ride page: observes its data once the map is loaded and blurs map snapshots.
 */
class RideMapCallback(val fragment: RidePageFragment) :
    GoogleMap.SnapshotReadyCallback, GoogleMap.OnMapLoadedCallback {
    override fun onSnapshotReady(bitmap: Bitmap?) {
        if (bitmap != null) {
            // A null snapshot is ignored. The blur runs on the callback's thread, and only its
            // result is handed to the main looper.
            val blurred = Toolkit.blur(Bitmap.createBitmap(bitmap))
            Handler(Looper.getMainLooper()).post(DispatchRunnable(6, this.fragment, blurred))
        }
    }

    /**
     * Subscriptions begin only after the map has loaded and end with the fragment's view
     * lifecycle. Kinds 2, 3 and 1 select the store, Bluetooth-state and Bluetooth-error branches
     * of RidePageObserver.
     */
    override fun onMapLoaded() {
        // bike status
        this.fragment.viewModel.bikeStatus.observe(
            this.fragment.viewLifecycleOwner,
            SwitchObserver(1, this.fragment)
        )

        // bike store
        this.fragment.viewModel.bikeStore.observe(
            this.fragment.viewLifecycleOwner,
            FunctionObserver(1, RidePageObserver(this.fragment, 2))
        )

        // bluetooth
        this.fragment.viewModel.bluetoothState.observe(
            this.fragment.viewLifecycleOwner,
            FunctionObserver(1, RidePageObserver(this.fragment, 3))
        )
        this.fragment.viewModel.bluetoothError.observe(
            this.fragment.viewLifecycleOwner,
            FunctionObserver(1, RidePageObserver(this.fragment, 1))
        )
    }
}
