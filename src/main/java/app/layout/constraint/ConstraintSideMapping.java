/*
 * Translates a ConstraintSide into a case number from 1 to 9 through an array indexed by ordinal,
 * so the numbers do not depend on declaration order.
 */
package app.layout.constraint;

public abstract class ConstraintSideMapping {
    /**
     * Sized from values(), so every current constant has a slot; a slot left unset reads as 0.
     */
    public static final int[] SIDE_SWITCH_MAP = new int[ConstraintSide.values().length];

    static {
        // Each assignment is guarded separately, so a constant missing at run time leaves its slot
        // at 0 instead of failing class loading. For example, LEFT (ordinal 1) maps to 2 and NONE
        // (ordinal 0) maps to 9.
        try {
            SIDE_SWITCH_MAP[ConstraintSide.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.TOP.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.BASELINE.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            SIDE_SWITCH_MAP[ConstraintSide.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
    }
}
