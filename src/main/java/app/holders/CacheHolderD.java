package app.holders;

import engine.SingleEngine;

public abstract class CacheHolderD {
    /**
     * Created once on first use of this class and shared by all callers.
     */
    public static final SingleEngine engine = new SingleEngine();
}
