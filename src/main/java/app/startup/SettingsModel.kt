package app.startup

import app.model.BikeSettingsModel
import app.model.SwitchItem

/** The settings screen's model, bound to its rows and switches (ToggleSwitchBinding). */
interface SettingsModel {
    /** A settings row was tapped. */
    fun onSettingEvent(type: BikeSettingsModel)

    /** A settings switch was turned on or off. */
    fun onSwitchChanged(checked: Boolean, state: SwitchItem)
}
