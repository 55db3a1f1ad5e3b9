/*
 * Connects the callback-style getMapAsync to a coroutine by resuming the waiting continuation with
 * the ready GoogleMap.
 */
package app.cycling.detail

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MapReadyListener(private val continuation: CancellableContinuation<GoogleMap>) : OnMapReadyCallback {
    override fun onMapReady(it: GoogleMap) {
        continuation.resume(it)
    }
}
