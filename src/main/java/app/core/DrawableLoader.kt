/*
 * Resolves drawables through AppCompat so that vector drawables load on every supported API level.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable resource for a binding (vector drawables included). */
object DrawableLoader {
    /**
     * JvmStatic lets Java binding code call load directly, without going through the INSTANCE
     * field.
     */
    @JvmStatic
    fun load(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
