package app.log

/** The app's logger under the name the normal ride screen imports. */
typealias AppLog = logging.AppLog
