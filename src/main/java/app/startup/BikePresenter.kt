/*
 * Both handlers have empty defaults, so onItemClick calls both and the one left unoverridden does
 * nothing. A null item calls neither, and an implementation that overrides both gets both calls on
 * every tap.
 */
package app.startup

import app.model.BikeSettingsModel

/**
 * Handles the taps on settings rows (ActionItemBinding): a row passes its [BikeSettingsModel] to
 * [onItemClick], which hands it to both handlers; an implementation overrides the one it serves
 * (settings screen: [onSettingEvent], battery-type chooser: [onBatteryTypeSelected]).
 */
interface BikePresenter {
    fun onItemClick(item: BikeSettingsModel?) {
        if (item == null) return
        onSettingEvent(item)
        onBatteryTypeSelected(item)
    }

    fun onSettingEvent(type: BikeSettingsModel) {}

    fun onBatteryTypeSelected(type: BikeSettingsModel) {}
}
