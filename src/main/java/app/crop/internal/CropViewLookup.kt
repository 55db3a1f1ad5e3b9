/*
 * Defers a child-view search on a CropView's contentView until it is invoked. The result is typed
 * Any?, so callers must cast it.
 */
package app.crop.internal

import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.internal.Lambda

import tw.com.prinevia.imagecrop.crop.CropImageView
import tw.com.prinevia.imagecrop.crop.CropView
import tw.com.prinevia.imagecrop.crop.MaskView

/** Finds the image, mask or rotate child of a [CropView], chosen by [kind]. */
class CropViewLookup(private val cropView: CropView, private val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Every call searches again instead of caching, and it yields null when no view has that id.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> cropView.contentView.findViewById<CropImageView>(CropViewRefs.image)
        1 -> cropView.contentView.findViewById<MaskView>(CropViewRefs.mask)
        else -> cropView.contentView.findViewById<AppCompatImageView>(CropViewRefs.rotate)
    }
}
