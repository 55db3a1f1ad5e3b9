/*
 * Mutable map position with a bearing, compared and hashed by value, so two instances holding the
 * same three numbers count as equal.
 */
package app.location2;

import hashing.HashUtils;

public final class LocationCoordinate {

    public double latitude;
    public double longitude;
    public float bearing;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationCoordinate)) return false;

        LocationCoordinate other = (LocationCoordinate) o;

        // Double.compare and Float.compare, unlike ==, treat NaN as equal to itself and 0.0 as
        // different from -0.0, which keeps equals consistent with hashCode.
        if (Double.compare(this.latitude, other.latitude) != 0) return false;
        if (Double.compare(this.longitude, other.longitude) != 0) return false;
        if (Float.compare(this.bearing, other.bearing) != 0) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(latitude) * 31;
        result = HashUtils.hashDouble(this.longitude, result, 31);
        return Float.hashCode(bearing) + result;
    }

    @Override
    public final String toString() {
        return "LocationCoordinate(latitude=" + latitude + ", longitude=" + longitude + ", bearing=" + bearing + ")";
    }
}
