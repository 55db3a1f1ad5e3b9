package contracts

import android.content.Intent
import androidx.fragment.app.k0_2
import app.delegates.TaggedDelegate

/**
 * Subclasses build the launch Intent and turn the returned Intent and result code into a value.
 */
abstract class ResultContract {

    abstract fun createIntent(context: k0_2, input: Any?): Intent

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getSynchronousResult(context: k0_2, input: Any?): TaggedDelegate? = null

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?
}
