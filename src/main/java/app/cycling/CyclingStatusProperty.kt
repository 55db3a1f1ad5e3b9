package app.cycling

import app.cycling.state.CyclingStatus
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Mirrors every assignment into collectedData, including assignments of an unchanged value. Starts
 * as STOP.
 */
class CyclingStatusProperty(private val cyclingTracker: CyclingTracker) : ObservableProperty<CyclingStatus>(
    CyclingStatus.STOP) {
    override fun afterChange(property: KProperty<*>, oldValue: CyclingStatus, newValue: CyclingStatus) {
        cyclingTracker.collectedData.cyclingStatus = newValue
    }
}
