/*
 * Callback contract for a font request: one method takes a failure reason code, the other the
 * typeface.
 */
package app.core;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRequestFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fromNativeCache);
}
