/*
 * Holds one shared RxJava new-thread scheduler, created on first class load.
 */
package app.holders;

import io.reactivex.internal.schedulers.NewThreadScheduler;

public abstract class CacheHolderC {
    public static final NewThreadScheduler engine = new NewThreadScheduler();
}
