package app.coroutines;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element registered under CoroutineExceptionHandler.Key. Exceptions routed
 * to it are dropped without logging or rethrow.
 */
public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler = this;

    public ExceptionHandlerElement() {
        super(CoroutineExceptionHandler.Key);
    }

    public void handleException(CoroutineContext context, Throwable exception) {
        // Deliberately does nothing.
    }
}
