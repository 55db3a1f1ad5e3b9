/*
 * Both classes hold no state or members; only their type tells these rows apart.
 */
package app.bike

/**
 * The fixed rows of the select-bike list around the Bike rows: the current-bike header, and the
 * other-bikes header that carries the add-bike action.
 */
class CurrentHeader

class AddBikeItem
