/*
 * The three screen orientations, each carrying its rotation in degrees: 0 for portrait, 270 and 90
 * for the two landscapes.
 */
package app.misc;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenOrientation {
    PORTRAIT(0.0f),
    LIFT_LANDSCAPE(270.0f),
    RIGHT_LANDSCAPE(90.0f);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * getRotation and getAngle both return this same value.
     */
    private final float rotation;

    ScreenOrientation(float rotation) {
        this.rotation = rotation;
    }

    public final float getRotation() {
        return this.rotation;
    }

    /** The rotation, under the name the e-bike ride screen reads. */
    public final float getAngle() {
        return this.rotation;
    }
}
