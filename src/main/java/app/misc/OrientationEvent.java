package app.misc;

/**
 * Wraps an orientation value with a mutable handled flag that starts false.
 */
public final class OrientationEvent {
    public final Object orientation;
    public boolean handled;

    public OrientationEvent(Object orientation) {
        this.orientation = orientation;
    }
}
