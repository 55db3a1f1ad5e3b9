package app.logging

/** The app's logger under the name the ride map imports. */
typealias AppLog = logging.AppLog
