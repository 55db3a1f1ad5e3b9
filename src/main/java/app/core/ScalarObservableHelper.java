/*
 * Tries to subscribe an observer to a source after mapping it to another source, skipping a normal
 * subscription when the source is a Callable holding at most one value. It returns false only when
 * the source is not Callable, in which case the caller must subscribe the usual way. Otherwise the
 * observer gets its error, completion or value here, and true is returned.
 */
package app.core;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable;

import java.util.concurrent.Callable;

public abstract class ScalarObservableHelper {

    public static boolean tryScalarSubscribe(
            ObservableSource source, Observer observer,
            Function mapper) {
        if (!(source instanceof Callable)) {
            return false;
        }

        Object t;
        try {
            // If the call throws, fatal errors are rethrown and anything else reaches the observer
            // as onError.
            t = ((Callable) source).call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }

        // A null value stands for an empty source, so the observer only receives completion and
        // the mapper is never called.
        if (t == null) {
            EmptyDisposable.complete(observer);
            return true;
        }

        ObservableSource r;

        try {
            Object mapped = mapper.apply(t);
            // A mapper returning null is turned into an error for the observer instead of a later
            // NullPointerException.
            ObjectHelper.requireNonNull(mapped, "The mapper returned a null ObservableSource");
            r = (ObservableSource) mapped;
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }

        // If the mapped source is itself Callable, its value is emitted directly through a
        // ScalarDisposable, and null again means plain completion; any other source is subscribed
        // normally.
        if (r instanceof Callable) {
            Object u;

            try {
                u = ((Callable) r).call();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (u == null) {
                EmptyDisposable.complete(observer);
                return true;
            }

            ScalarDisposable sd = new ScalarDisposable(observer, u);
            // onSubscribe has to come before run, so that the observer holds the disposable before
            // the value arrives.
            observer.onSubscribe(sd);
            sd.run();
        } else {
            r.subscribe(observer);
        }

        return true;
    }
}
