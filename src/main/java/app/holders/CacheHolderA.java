/*
 * Holds one shared RxJava computation scheduler, created on first class load.
 */
package app.holders;

import io.reactivex.internal.schedulers.ComputationScheduler;

public abstract class CacheHolderA {
    public static final ComputationScheduler engine = new ComputationScheduler();
}
