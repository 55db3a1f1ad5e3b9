package utils

/** The IoT location screen's name for the app's map styling. */
typealias MapStyles = app.core.MapStyleHelper
