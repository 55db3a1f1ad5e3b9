package tw.com.prinevia.bikonnect2.di

import android.content.Context
import cache.CacheStrategies
import com.bumptech.glide.GlideBuilder
import module.GlideModuleBase
import request.ImageRequestOptions
import signature.SignatureKey

class SmartEBikeGlideModule : GlideModuleBase() {
    /**
     * toInt().toShort() keeps only the low 16 bits of the millisecond clock, so the signature
     * value repeats every 65,536 ms.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The options are built with a time-based signature but not handed to the builder.
        ImageRequestOptions().setStrategy(CacheStrategies.strategy).setSignature(SignatureKey(System.currentTimeMillis().toInt().toShort()))
    }
}
