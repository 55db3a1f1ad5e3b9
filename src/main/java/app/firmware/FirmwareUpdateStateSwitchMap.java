/*
 * Declares an empty abstract class that has no members at all.
 */
package app.firmware;

public abstract class FirmwareUpdateStateSwitchMap {
}
