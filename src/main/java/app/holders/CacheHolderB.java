package app.holders;

import engine.IoEngine;

public abstract class CacheHolderB {
    /**
     * Created once on first use of this class and shared by all callers.
     */
    public static final IoEngine engine = new IoEngine();
}
