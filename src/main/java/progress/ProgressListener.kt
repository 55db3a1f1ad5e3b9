package progress

/** The seek bar listeners' name for [callback.OnProgressChangeListener]. */
typealias ProgressListener = callback.OnProgressChangeListener
