package app.events

/**
 * Behaviour is chosen by kind, and only some kinds are used by each method: supply uses 0 and 1,
 * and toString uses 5.
 */
// Members that copy library internals moved to SdkCallbackHandlerLibraryBranches.kt, with the interfaces they implement;
// kind 15 (the key hook that ResourceHolder hands to KeyedOpenHelper) has no behaviour of its own.
class SdkCallbackHandler(
    @JvmField val kind: Int
)
