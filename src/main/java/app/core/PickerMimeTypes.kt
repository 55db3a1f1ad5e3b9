package app.core

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/**
 * Map a picker input type to the MIME filter passed to the picker.
 *
 * @return the image, video or single MIME filter for those input types, or null for image and video input
 */
fun mimeTypeFor(input: PickVisualMedia.VisualMediaType): String? {
    // Any input type other than these throws instead of returning a filter.
    return when (input) {
        is PickVisualMedia.ImageOnly -> "image/*"
        is PickVisualMedia.ImageAndVideo -> null
        is PickVisualMedia.VideoOnly -> "video/*"
        is PickVisualMedia.SingleMimeType -> input.mimeType
        else -> throw NoWhenBranchMatchedException()
    }
}
