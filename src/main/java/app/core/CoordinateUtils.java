/*
 * Checks that a coordinate has neither a NaN latitude nor a NaN longitude.
 */
package app.core;

import app.geo.Coordinate;

public abstract class CoordinateUtils {

  public static boolean isValidCoordinate(Coordinate latLng) {
    return !Double.isNaN(latLng.getLatitude()) && !Double.isNaN(latLng.getLongitude());
  }
}
