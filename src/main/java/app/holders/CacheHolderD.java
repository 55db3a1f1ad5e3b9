/*
 * Holds one shared RxJava single-thread scheduler, created on first class load.
 */
package app.holders;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class CacheHolderD {
    public static final SingleScheduler engine = new SingleScheduler();
}
