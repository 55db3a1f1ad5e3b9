/*
 * Untyped counterpart of ActivityResultContract's three methods. Subclasses build the launch
 * Intent and read the returned Intent, and by default no synchronous result is offered.
 */
package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ResultContract {

    abstract fun createIntent(context: Context, input: Any?): Intent

    open fun getSynchronousResult(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? = null

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?
}
