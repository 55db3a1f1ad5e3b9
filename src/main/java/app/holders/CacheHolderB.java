/*
 * Holds one shared RxJava I/O scheduler, created on first class load.
 */
package app.holders;

import io.reactivex.internal.schedulers.IoScheduler;

public abstract class CacheHolderB {
    public static final IoScheduler engine = new IoScheduler();
}
