/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

/** The fixes of one delivery, oldest first. */
public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) { this.locations = locations; }

    public static LocationResult create(List<Location> locations) { return new LocationResult(Collections.unmodifiableList(locations)); }

    public List<Location> getLocations() { return locations; }

    public Location getLastLocation() { return locations.isEmpty() ? null : locations.get(locations.size() - 1); }
}
