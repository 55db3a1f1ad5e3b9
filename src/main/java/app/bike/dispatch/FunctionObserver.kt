package app.bike.dispatch

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as a LiveData [Observer]; two wrappers are equal when they wrap the same function.
 */
class FunctionObserver<T>(val kind: Int, val function: Function1<T, Unit>) :
    Observer<T>, FunctionAdapter {
    constructor(function: Function1<T, Unit>) : this(0, function)

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Equality compares only the wrapped function, so a new wrapper around the same function
     * matches one already registered.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false

    /**
     * Hashes the function so that hashCode agrees with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
