/*
 * Reads one attribute from the Animation_Activity style and returns its resource id, or -1 when
 * the style does not give a resource for it; the TypedArray is recycled before the result is
 * returned.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeAttrs {

    public static int getThemeResourceId(Context context, int attrId) {
        TypedArray a =
                context.obtainStyledAttributes(
                        android.R.style.Animation_Activity, new int[]{attrId});
        int themeResId = a.getResourceId(0, -1);
        a.recycle();
        return themeResId;
    }
}
