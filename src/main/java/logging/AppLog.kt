/*
 * Every call shares one mutable tag. The several accessors and alias methods all lead to this same
 * object and the same few android.util.Log calls, so changing the tag through any setter affects
 * all later messages across the app.
 */
package logging

import android.util.Log

/**
 * The app's logger: messages go to the Android log under the current tag.
 */
object AppLog {
    /**
     * The JvmName rename keeps the property's JVM setter from clashing with setTag(String).
     */
    @set:JvmName("assignTag")
    var tag: String = "Smartz"

    @JvmStatic
    val logger: AppLog
        get() = this

    @JvmStatic
    val instance: AppLog
        get() = this

    @JvmStatic
    val tree: AppLog
        get() = this

    fun tag(tag: String) {
        this.tag = tag
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun log(message: String) {
        Log.i(tag, message)
    }

    /**
     * priority takes android.util.Log level constants, such as Log.WARN.
     */
    fun log(priority: Int, message: String) {
        Log.println(priority, tag, message)
    }

    fun logVerbose(message: String) {
        Log.v(tag, message)
    }

    fun logDebug(message: String) {
        Log.d(tag, message)
    }

    fun debug(message: String) = logDebug(message)

    fun logHttpLine(message: String) = logDebug(message)

    fun w(message: String) {
        Log.w(tag, message)
    }

    fun warn(message: String) = w(message)

    fun logError(message: String) {
        Log.e(tag, message)
    }

    fun error(message: String) = logError(message)

    fun error(e: Throwable) {
        Log.e(tag, e.message, e)
    }

    fun logException(e: Throwable) = error(e)
}
