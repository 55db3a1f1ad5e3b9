/*
 * Rasterises a drawable resource into a marker icon. The three alias methods all delegate to
 * create, so a change to create changes every caller's icons.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Map marker icons from drawables (vector ones included): the drawable is drawn at its intrinsic
 * size into a bitmap. create, createIcon, fromDrawable and getIcon are the names the callers use.
 */
object MarkerIconFactory {
    fun create(context: Context, @DrawableRes id: Int): BitmapDescriptor {
        // The !! throws a NullPointerException when the id resolves to no drawable.
        val drawable = ContextCompat.getDrawable(context, id)!!
        // Drawables without an intrinsic size report -1, and createBitmap rejects zero or negative
        // sizes, so each side is raised to at least 1 pixel.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        // Without bounds the drawable would draw into an empty rectangle; bounds the size of the
        // bitmap make it fill the bitmap.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun createIcon(context: Context, @DrawableRes id: Int): BitmapDescriptor = create(context, id)

    fun fromDrawable(context: Context, @DrawableRes id: Int): BitmapDescriptor = create(context, id)

    fun getIcon(context: Context, @DrawableRes id: Int): BitmapDescriptor = create(context, id)
}
