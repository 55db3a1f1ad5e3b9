/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move: the new position, worked out from the current one and the map's size in pixels. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) { this.move = move; }
}
