package app.cycling

import app.cycling.state.CyclingStatus
import app.cycling.state.CyclingStatusDefault
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Mirrors every assignment into collectedData, including assignments of an unchanged value. Starts
 * as CyclingStatusDefault.
 */
class CyclingStatusProperty(private val cyclingTracker: CyclingTracker) : ObservableProperty<CyclingStatus>(
    CyclingStatusDefault) {
    override fun afterChange(property: KProperty<*>, oldValue: CyclingStatus, newValue: CyclingStatus) {
        cyclingTracker.collectedData.cyclingStatus = newValue
    }
}
