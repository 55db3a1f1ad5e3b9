/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.json;

public abstract class JsonNullNumberSwitch {
}
