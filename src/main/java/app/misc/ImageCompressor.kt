/*
 * Shrinks an image from a content Uri into JPEG bytes: it reads only the size, derives a target no
 * larger than the limits, has Glide decode at that size, and encodes at quality 40.
 */
package app.misc

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import kotlin.math.roundToInt

class ImageCompressor(private val application: Application){

    // 会同步等待 Glide 的加载结果，需在子线程调用
    @Throws(FileNotFoundException::class)
    fun compressImage(imageUri: Uri, newMaxWidth: Int, newMaxHeight: Int): ByteArray{

        var options = BitmapFactory.Options()
        // Only outWidth and outHeight are filled; no pixels are decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(application.contentResolver.openInputStream(imageUri), Rect(), options)
        val width = options.outWidth
        val height = options.outHeight
        // Per-side ratio that fits the image within the limits without enlarging it.
        val resizeRatio = minOf(newMaxWidth.toFloat() / width, newMaxHeight.toFloat() / height, 1f)

        // For a 4000x3000 source with a 1000x1000 limit, resizeRatio = 1/4 and qualityRatio = 0.9
        // + 0.1 * 8 = 1.7, capped at 1, giving 1000x750.
        val qualityRatio = (0.9f + 0.1f * ((width + height - 3000.0f) / 500.0f)).coerceAtMost(1f)
        // Small sources shrink further: 1200x900 gives 0.9 + 0.1 * (-1.8) = 0.72, so 864x648 under
        // a 2000x2000 limit; the ratio stays at least 0.3 for positive sizes.
        val newWidth = (width * resizeRatio * qualityRatio).roundToInt()
        val newHeight = (height * resizeRatio * qualityRatio).roundToInt()
        val targetSize = Pair<Int, Int>(newWidth, newHeight)


        val bitmap = Glide.with(application)
            .asBitmap()
            .load(imageUri)
            .override(targetSize.first, targetSize.second)
            .submit()
            .get()

        val stream = ByteArrayOutputStream()
        // Quality 40 of 100 trades detail for smaller output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream)
        val byteArray = stream.toByteArray()
        stream.close()

        return byteArray
    }

}
