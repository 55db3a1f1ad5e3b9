package app.holders;

import engine.ComputationEngine;

public abstract class CacheHolderA {
    /**
     * Created once on first use of this class and shared by all callers.
     */
    public static final ComputationEngine engine = new ComputationEngine();
}
