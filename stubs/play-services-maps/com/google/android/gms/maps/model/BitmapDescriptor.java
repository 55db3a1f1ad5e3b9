/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: a bitmap, or a drawable resource id. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
