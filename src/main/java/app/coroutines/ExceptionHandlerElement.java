package app.coroutines;

import app.injection.CoroutineExceptionHandlerKey;
import app.injection.ExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element registered under CoroutineExceptionHandlerKey.key. Exceptions routed
 * to it are dropped without logging or rethrow.
 */
public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements ExceptionHandler {
    private volatile Object _preHandler = this;

    public ExceptionHandlerElement() {
        super(CoroutineExceptionHandlerKey.key);
    }

    public void handleException(Throwable exception, CoroutineContext context) {
        // Deliberately does nothing.
    }
}
