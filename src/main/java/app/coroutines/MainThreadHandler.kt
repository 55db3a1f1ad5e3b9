package app.coroutines

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * A reflection failure in createAsyncHandler is caught here, so loading this object never
     * fails because of it.
     */
    init {
        // builds a holder for the main looper once; a failure only yields null
        runCatching {
            HandlerHolder(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper?): Handler {
        // Throws NoSuchMethodException when Handler declares no createAsync(Looper).
        val createMethodRegular = Handler::class.java.getDeclaredMethod("createAsync",
            Looper::class.java
        )
        // The receiver is null because createAsync is static.
        return createMethodRegular.invoke(null, looper) as Handler
    }
}
