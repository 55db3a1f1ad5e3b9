/*
 * Declares an empty abstract class that has no members at all.
 */
package app.json;

public abstract class JsonNullStringNumberSwitch {
}
