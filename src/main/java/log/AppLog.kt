package log

/** The app's logger under the name some screens import. */
typealias AppLog = logging.AppLog
