package app.location

/**
 * What the ride recording service resolves from its Koin scope as its client handle; a single
 * per app (CoreDefinitions 17). No member of it is called yet.
 */
class CyclingServiceClient
