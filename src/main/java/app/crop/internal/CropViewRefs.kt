/*
 * Holds the ids of the crop view's children, so lookups in the layout go through one set of names.
 */
package app.crop.internal

import com.litzmo.smartz.R

/** The ids of a CropView's children in its layout (view_crop). */
object CropViewRefs {
    val image = R.id.crop_image
    val mask = R.id.crop_mask
    val rotate = R.id.crop_rotate
}
