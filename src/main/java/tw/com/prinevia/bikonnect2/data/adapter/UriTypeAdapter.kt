package tw.com.prinevia.bikonnect2.data.adapter

import android.net.Uri
import androidx.annotation.Keep

/**
 * Converts between [Uri] and its string form.
 */
@Keep
class UriTypeAdapter {
    fun fromUri(uri: Uri?): String {
        return uri.toString()
    }

    /**
     * A null string gives a null Uri rather than an empty one.
     */
    fun toUri(uriString: String?): Uri? {
        return uriString?.takeIf { it != "null" }?.let { Uri.parse(it) }
    }
}
