/*
 * Backs a delegated property with one SharedPreferences entry. getValue picks the typed getter
 * from the runtime type of the default, and setValue picks the typed putter from the runtime type
 * of the new value. The file is looked up again through the shared context on every access, so
 * nothing is cached between reads and writes.
 */
package app.dispatch2

import android.content.Context
import app.misc.ContextResources
import kotlin.reflect.KProperty

/**
 * A property kept in the app's SharedPreferences file [fileName] under [key], read back as the
 * type of its default.
 */
class SettingPreference<T>(private val default: T, private val fileName: String, private val key: String) {

    private val preferences
        get() = ContextResources.mInstance.context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // A null default matches no branch and throws, so a readable property needs a non-null
        // Boolean, Int, Long, Float or String default.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is String -> getString(key, default)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(preferences.edit()) {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                // Assigning null removes the key, so the next read falls back to the default.
                null -> remove(key)
                else -> throw IllegalArgumentException("Unsupported preference type for $key")
            }
            apply()
        }
    }
}
