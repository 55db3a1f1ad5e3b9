/*
 * Immutable snapshot of one ride reading: gear, speed, state of charge, travelable distance,
 * cadence, power and an error flag. Equality, hashing and toString cover all seven fields, so two
 * snapshots with identical readings compare equal and hash alike.
 */
package app.bike.protocol;

import android.support.v4.media.CommonHelpers;

import hashing.HashUtils;

public final class RideBikeInformation {
    public final int cadence;
    public final int gear;
    public final boolean hasError;
    public final double power;
    public final double speed;
    public final int stateOfCharge;
    public final double travelableDistance;

    public RideBikeInformation(int gear, double speed, int stateOfCharge, double travelableDistance, int cadence, double power, boolean hasError) {
        this.gear = gear;
        this.speed = speed;
        this.stateOfCharge = stateOfCharge;
        this.travelableDistance = travelableDistance;
        this.cadence = cadence;
        this.power = power;
        this.hasError = hasError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RideBikeInformation)) {
            return false;
        }
        RideBikeInformation rideBikeInformation = (RideBikeInformation) obj;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // as with Double.equals rather than ==.
        return this.gear == rideBikeInformation.gear && Double.compare(this.speed, rideBikeInformation.speed) == 0 && this.stateOfCharge == rideBikeInformation.stateOfCharge && Double.compare(this.travelableDistance, rideBikeInformation.travelableDistance) == 0 && this.cadence == rideBikeInformation.cadence && Double.compare(this.power, rideBikeInformation.power) == 0 && this.hasError == rideBikeInformation.hasError;
    }

    public final int hashCode() {
        // Folds the fields in constructor order, starting from the gear hash times 31, with each
        // step taking the previous result and 31, then adds the error flag's hash.
        return Boolean.hashCode(this.hasError) + HashUtils.hashDouble(this.power, CommonHelpers.hashInt(this.cadence, HashUtils.hashDouble(this.travelableDistance, CommonHelpers.hashInt(this.stateOfCharge, HashUtils.hashDouble(this.speed, Integer.hashCode(this.gear) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Appends unit labels as plain text, e.g. gear 3 and speed 25.0 print as gear=3,
        // speed=25.0 km/h; no value is converted.
        return "RideBikeInformation(gear=" + this.gear + ", speed=" + this.speed + " km/h, stateOfCharge=" + this.stateOfCharge
                + "%, travelableDistance=" + this.travelableDistance + " km, cadence=" + this.cadence + " rpm, power="
                + this.power + " W, hasError=" + this.hasError + ")";
    }
}
