/*
 * Maps gender to stored numeric codes and to localized labels read from app resources.
 */
package app.model

import app.misc.ContextResources
import com.litzmo.smartz.R

enum class Gender(val value: Int) {
    MALE(1),
    FEMALE(2),
    NOT_SAY(9);

    val label: String
        get() = when (this) {
            MALE -> ContextResources.mInstance.getString(R.string.male)
            FEMALE -> ContextResources.mInstance.getString(R.string.female)
            NOT_SAY -> ContextResources.mInstance.getString(R.string.other)
        }

    companion object {
        /**
         * Throws IllegalArgumentException for any code other than 1, 2 or 9.
         */
        fun fromValue(value: Int) = values().find { it.value == value }
            ?: throw IllegalArgumentException("Type Error")


        /**
         * Compares the string against the localized label text, so results depend on the current
         * language; any unmatched string becomes NOT_SAY.
         */
        fun fromName(name: String) = when (name) {
            ContextResources.mInstance.getString(R.string.male) -> MALE
            ContextResources.mInstance.getString(R.string.female) -> FEMALE
            else -> NOT_SAY
        }
    }
}
