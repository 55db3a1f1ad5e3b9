/*
 * Wraps a Context for dp-to-pixel conversion, the app's data folder and formatted string lookup;
 * the companion holds a shared instance that must be assigned before it is read.
 */
package app.misc

import android.content.Context
import java.io.File

class ContextResources(val context: Context) : StringResolver {
    companion object {
        lateinit var mInstance: ContextResources

        /** The same instance, under the name the bike info adapter reads. */
        val instance: ContextResources get() = mInstance
    }

    fun dpToPx(dp: Float): Float {
        // With density 2.0, 16 dp gives 32 px.
        return dp * context.resources.displayMetrics.density
    }

    fun getDataFolder(): File {
        return File(context.filesDir, "com.litzmo.smartz")
    }

    fun getString(resId: Int, vararg formatArg: Any?): String = getString2(resId, *formatArg)

    // 实现来自 StringResolver 的方法
    override fun getString2(resId: Int, vararg formatArg: Any?): String {
        return context.getString(resId, *formatArg)
    }
}
