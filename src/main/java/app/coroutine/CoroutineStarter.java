/*
 * Starts coroutines on their dispatcher: each helper intercepts a continuation and resumes it once
 * with Unit through ContinuationResumer.resumeCancellable. resumeSafely resumes an existing
 * continuation, while createAndStart first builds an unintercepted coroutine from a two-argument
 * block, a receiver and a completion. If starting throws, the failure is handed to completion as a
 * failed Result and then rethrown, so both the completion and the caller see the exception.
 */
package app.coroutine;

import continuation.ContinuationResumer;

import injection.CoroutineCompletion;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {
    public static final void resumeSafely(Continuation continuation, CoroutineCompletion completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            ContinuationResumer.resumeCancellable(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
            throw error;
        }
    }

    public static final void createAndStart(Function2 coroutineBlock, CoroutineCompletion receiver, CoroutineCompletion completion) {
        try {
            // The receiver becomes the block's first argument, and completion is the continuation
            // resumed when the block finishes.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(coroutineBlock, receiver, completion));
            Result.Companion companion = Result.Companion;
            ContinuationResumer.resumeCancellable(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
            throw error;
        }
    }
}
