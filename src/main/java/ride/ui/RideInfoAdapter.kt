package ride.ui

/** The e-bike ride dashboard adapter, under the name the ride screen's callbacks use. */
typealias RideInfoAdapter = ride.RidePanelAdapter

/** The e-bike ride dashboard refresh, under the name the ride screen's callbacks use. */
typealias RideInfoTask = ride.PanelRefreshTask
