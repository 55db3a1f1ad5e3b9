/*
 * Appends a tag's string form after a message text; Java writes a null tag as "null".
 */
package util;

/** The outlined string concatenation of the binding mapper's messages. */
public final class HashUtils {
    private HashUtils() {}

    public static String concat(Object tag, String text) {
        return text + tag;
    }
}
