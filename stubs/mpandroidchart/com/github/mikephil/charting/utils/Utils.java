/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit conversions the components use. */
public abstract class Utils {
    /** Density-independent pixels to pixels, at the system's display density. */
    public static float convertDpToPixel(float dp) {
        // This stub reads the system display density at once; MPAndroidChart needs Utils.init
        // first and, before it, returns dp unchanged.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
