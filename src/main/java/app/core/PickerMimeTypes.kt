package app.core

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/**
 * Map a picker input type to the MIME filter passed to the picker.
 *
 * @return the image MIME filter for image input, or null for the other input type
 */
fun mimeTypeFor(input: PickVisualMedia.VisualMediaType): String? {
    // Any input type other than these two throws instead of returning a filter.
    return when (input) {
        is PickVisualMedia.ImageOnly -> "image/*"
        is PickVisualMedia.ImageAndVideo -> null
        else -> throw NoWhenBranchMatchedException()
    }
}
