/*
 * Runs on any property change of the observed object, whatever propertyId says, and wraps the
 * current scanning flag in a new event each time. postValue delivers it later on the main thread,
 * so this can be called from any thread.
 */
package app.scan

import androidx.databinding.Observable
import app.misc.OrientationEvent

/**
 * Publishes the scanner's running state as a one-shot event on BikeConnectionManager.saveResult
 * (the search screen shows its ripple while it is true and, when a scan ends with no bike,
 * clears its loading state).
 */
class ScanStateCallback(private val manager: BikeConnectionManager) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        manager.saveResult.postValue(OrientationEvent(manager.scanManager.scanningState.get()))
    }
}
