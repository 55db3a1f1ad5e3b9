/*
 * Nine anchor sides with NONE first, so NONE has ordinal 0 and CENTER_Y has 8.
 */
package app.layout.constraint;

public enum ConstraintSide {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
}
