package app.holders;

import engine.NewThreadEngine;

public abstract class CacheHolderC {
    /**
     * Created once on first use of this class and shared by all callers.
     */
    public static final NewThreadEngine engine = new NewThreadEngine();
}
