package app.holders;

import engine.TrampolineEngine;

import hooks.EngineHooks;

import sync.CyclingSyncManager;

import util.EngineSupplier;

public abstract class ModuleRegistry {
    public static final CyclingSyncManager primaryConfig;
    public static final TrampolineEngine secondaryConfig;

    // Every supplier is passed through the hooks; only two results are kept.
    static {
        // Calls run in this order; results for suppliers 4, 2 and 3 are discarded.
        EngineHooks.init(new EngineSupplier(4));
        primaryConfig = EngineHooks.init(new EngineSupplier(1));
        EngineHooks.init(new EngineSupplier(2));
        // Read from the shared instance, not from a hook result.
        secondaryConfig = TrampolineEngine.instance;
        EngineHooks.init(new EngineSupplier(3));
    }
}
