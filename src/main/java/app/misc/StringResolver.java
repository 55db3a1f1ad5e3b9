package app.misc;

/**
 * Looks up a string by resource id and fills in the given arguments.
 */
public interface StringResolver {
    String getString2(int resId, Object... args);
}
