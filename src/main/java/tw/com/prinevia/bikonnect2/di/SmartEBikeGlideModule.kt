package tw.com.prinevia.bikonnect2.di

import android.content.Context
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

class SmartEBikeGlideModule : AppGlideModule() {
    /**
     * toInt().toShort() keeps only the low 16 bits of the millisecond clock, so the signature
     * value repeats every 65,536 ms.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The options are built with a time-based signature but not handed to the builder.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).signature(ObjectKey(System.currentTimeMillis().toInt().toShort()))
    }
}
