/*
 * Wraps one value picked by the secondary constructors, each of which also fixes a tag. Most
 * members cast data to the type they expect, such as Fragment or Bundle, so a call on an instance
 * holding another type throws ClassCastException. The Bundle readers go through getStringValue,
 * which falls back from the "gcm.n." key prefix to "gcm.notification.". The typed readers and
 * getLocalizedMessage build on it and return null when a value is empty or cannot be parsed.
 */
package app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View

import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase

import java.util.Arrays
import java.util.MissingFormatArgumentException

import org.json.JSONArray
import org.json.JSONException

/**
 * Multi-purpose adapter; what each member does depends on [tag] and the type held in [data].
 */
// Tags whose branches copy library internals stand in TaggedAdapterLibraryBranches.kt (not compiled).
class TaggedAdapter(
    @JvmField val tag: Int,
    @JvmField var data: Any?,
) {

    companion object {
        @JvmStatic
        fun hasGcmFlag(bundle: Bundle): Boolean {
            // Returns true when either "gcm.n.e" or "gcm.notification.e" holds exactly "1".
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String) {
            if (key.startsWith("gcm.n.")) {
                key.substring(6)
            }
        }
    }

    constructor(fragment: Fragment) : this(3, fragment)

    constructor(workDatabase: WorkDatabase) : this(8, workDatabase)

    /**
     * Copies the bundle's mappings, so later puts or removes on the caller's bundle do not show up
     * here.
     */
    constructor(bundle: Bundle) : this(16, Bundle(bundle))

    constructor(info: ContentInfo) : this(23, info)

    constructor(activity: Activity) : this(19, activity)

    fun getContext(): Context {
        val fragment = data as Fragment
        // requireContext throws IllegalStateException if the fragment is not attached.
        return fragment.requireContext()
    }

    fun getStringValue(key: String): String? {
        val b = data as Bundle
        var modifiedKey = key
        // Falls back only when the given key is absent: "gcm.n.title" becomes
        // "gcm.notification.title" if that key exists. Otherwise the original key is read, which
        // gives null when it is missing.
        if (!b.containsKey(key) && key.startsWith("gcm.n.")) {
            val key2 = if (key.startsWith("gcm.n.")) {
                key.replace("gcm.n.", "gcm.notification.")
            } else key
            if (b.containsKey(key2)) {
                modifiedKey = key2
            }
        }
        return b.getString(modifiedKey)
    }

    fun isTrueValue(key: String): Boolean {
        val value = getStringValue(key)
        // parseBoolean accepts "true" in any case and gives false for null.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getIntegerValue(key: String): Int? {
        val str = getStringValue(key)
        // A missing or empty value gives null, and so does a non-numeric one such as "abc".
        return if (TextUtils.isEmpty(str)) null else {
            try {
                str!!.toInt()
            } catch (e: NumberFormatException) {
                stripGcmPrefix(key)
                null
            }
        }
    }

    fun getJsonArrayValue(key: String): JSONArray? {
        val str = getStringValue(key)
        return if (TextUtils.isEmpty(str)) null else {
            try {
                JSONArray(str!!)
            } catch (e: JSONException) {
                stripGcmPrefix(key)
                null
            }
        }
    }

    fun filterNonGoogleExtras(): Bundle {
        val original = data as Bundle
        val filtered = Bundle(original)
        // Iterates the original's keys while removing from the copy, so the set being iterated is
        // never changed. Only keys starting with "google.c.a." and the key "from" survive.
        for (key in original.keySet()) {
            if (key.startsWith("google.c.a.") || "from" == key) {
                continue
            }
            filtered.remove(key)
        }
        return filtered
    }

    fun getLocalizedMessage(resources: Resources, packageName: String, key: String): String? {
        val message = getStringValue(key)
        if (!TextUtils.isEmpty(message)) {
            return message
        }
        // The fallback is a string resource whose name is stored under key + "_loc_key". An id of
        // 0 means no such resource exists.
        val locKey = getStringValue(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) return null

        val resId = resources.getIdentifier(locKey, "string", packageName)
        if (resId == 0) {
            stripGcmPrefix("${key}_loc_key")
            return null
        }

        val argsArray = getJsonArrayValue("${key}_loc_args")
        val formatArgs = argsArray?.let {
            // Each JSON element becomes a string, so [1,"a"] gives "1" and "a".
            Array(it.length()) { i -> it.optString(i) }
        }

        if (formatArgs == null) {
            return resources.getString(resId)
        }
        return try {
            // Throws MissingFormatArgumentException when the resource expects more arguments than
            // were supplied, and null is returned then.
            resources.getString(resId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            stripGcmPrefix(key)
            Arrays.toString(formatArgs)
            null
        }
    }

    override fun toString(): String = when (tag) {
        23 -> "ContentInfoCompat{" + (data as ContentInfo) + "}"
        else -> super.toString()
    }

    fun onResultReceived(result: Int, resultCode: Int, data: Bundle?): Boolean {
        // Returns false for every input; the data parameter shadows the property.
        return false
    }

}
