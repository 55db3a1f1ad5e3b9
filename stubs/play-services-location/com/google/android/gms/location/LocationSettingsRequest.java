/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The requests whose needs the settings check weighs. */
public final class LocationSettingsRequest {
    private final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) { this.requests = requests; }

    public List<LocationRequest> getLocationRequests() { return requests; }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() { return new LocationSettingsRequest(Collections.unmodifiableList(requests)); }
    }
}
