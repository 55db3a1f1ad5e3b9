package data

/** The battery reminder screen's name for [app.model.BatteryType] (IOT or BMS, passed as an extra). */
typealias BatteryType = app.model.BatteryType
