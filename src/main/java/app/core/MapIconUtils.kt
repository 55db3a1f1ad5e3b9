package app.core

/** Map marker icons, under the name the ride map imports. */
typealias MapIconUtils = MarkerIconFactory
