/*
 * Wrapper around one orientation value, with a mutable handled flag for whoever observes it.
 */
package app.misc;

public final class OrientationEvent<T> {
    public final T orientation;
    public boolean handled;

    public T getContent() { return orientation; }

    public OrientationEvent(T orientation) {
        this.orientation = orientation;
    }
}
