/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

/** A map style as JSON. */
public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) { this.json = json; }

    public String getJson() { return json; }
}
