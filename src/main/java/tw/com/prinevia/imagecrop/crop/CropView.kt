/*
 * Wires together the image view, mask and rotate button inflated from view_crop. It keeps copies
 * of the image view's scale, angle, bitmap and matrix through the hooks it installs. After each
 * layout or frame change, the mask's frame bounds are handed to the image view, which refits the
 * picture. Pictures come in through setImage, downsampled while decoding, and leave through
 * cropBitmap as a JPEG file in the cache folder.
 */
package tw.com.prinevia.imagecrop.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.crop.internal.BaseParcelable
import app.crop.internal.CropViewLookup
import app.crop.internal.CropViewSetter
import com.litzmo.smartz.R
import java.io.File
import java.io.FileOutputStream

/**
 * The crop screen's content: the movable image, the mask with its frame and a rotate button.
 * [cropBitmap] writes the part under the frame to [fileName] in the cache folder.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated before the lookups below resolve, since property initializers and the
     * init block run in declaration order.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_crop, this, true)

    private val imageLookup = lazy(CropViewLookup(this, 0))
    private val maskLookup = lazy(CropViewLookup(this, 1))
    private val rotateLookup = lazy(CropViewLookup(this, 2))
    private val imageView get() = imageLookup.value as CropImageView
    private val maskView get() = maskLookup.value as MaskView

    /** The name of the cropped file; CropActivity sets it from FILE_NAME. */
    var fileName: String = "crop_image"

    var scale = 1f
        private set
    var angle = 0
        private set
    var bitmap: Bitmap? = null
        private set
    val cropMatrix = Matrix()

    init {
        // The hooks are installed before any picture is loaded, so the first fit already reports
        // its scale and matrix to this view.
        imageView.onScaleChange = CropViewSetter(this, 0)
        imageView.onEnabledChange = CropViewSetter(this, 1)
        imageView.onBitmapChange = CropViewSetter(this, 2)
        imageView.onDeltaScaleChange = CropViewSetter(this, 3)
        imageView.onAngleChange = CropViewSetter(this, 4)
        imageView.onMatrixChange = CropViewSetter(this, 5)
        (rotateLookup.value as AppCompatImageView).setOnClickListener { imageView.rotate90() }
    }

    /** Loads the picture, scaled down so its longer side is at most 2048 px. */
    fun setImage(uri: Uri) {
        val resolver = context.contentResolver
        // The first pass reads only the dimensions. It consumes the stream, so the picture is
        // opened a second time for the real decode.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // The sample doubles while the longer side is still too large. Example: for a 5000x3000
        // picture, 5000 and then 2500 exceed 2048, but 1250 does not. The sample is therefore 4,
        // and the decoded bitmap is about 1250x750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // If the Uri can't be opened or decoded, the current picture stays as it is.
        val decoded = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return
        imageView.setBitmap(decoded)
    }

    private var frameChanged = false

    fun setFrame(frame: BaseParcelable) {
        maskView.frame = frame
        // The flag makes the next onLayout refit even when the view's size did not change.
        frameChanged = true
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed || frameChanged) {
            frameChanged = false
            // This runs after super.onLayout, so the mask already has its size when its frame
            // bounds are read.
            imageView.setCropRect(maskView.cropRect())
        }
    }

    /** Writes the cropped picture as a JPEG and hands its file Uri to [callback]; nothing without a picture. */
    fun cropBitmap(callback: (Uri) -> Unit) {
        val cropped = imageView.crop() ?: return
        val file = File(context.cacheDir, fileName)
        // use closes the stream before the callback runs, so the file is complete when it is read.
        // The same file name is overwritten on every call.
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        callback(Uri.fromFile(file))
    }

    companion object {
        private const val MAX_SIDE = 2048

        @JvmStatic
        fun onScaleChange(view: CropView, scale: Float) {
            view.scale = scale
        }

        @JvmStatic
        fun onEnabledChange(view: CropView, enabled: Boolean) {
            view.isEnabled = enabled
        }

        @JvmStatic
        fun onBitmapChange(view: CropView, bitmap: Bitmap) {
            view.bitmap = bitmap
        }

        @JvmStatic
        fun onDeltaScaleChange(view: CropView, scale: Float) {
            view.scale = scale
        }

        @JvmStatic
        fun onAngleChange(view: CropView, angle: Int) {
            view.angle = angle
        }

        @JvmStatic
        fun onMatrixChange(view: CropView, matrix: Matrix) {
            view.cropMatrix.set(matrix)
        }
    }
}
