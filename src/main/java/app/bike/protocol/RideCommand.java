/*
 * Enumerates ride commands, each bound to a one-byte identifier from getId(); all four are
 * positive (0, 2, 19 and 21), so widening needs no sign handling.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RideCommand {
    BIKE_INFORMATION((byte) 0),
    TRAVELABLE_DISTANCE((byte) 2),
    BIKE_INFORMATION_SWITCH((byte) 19),
    LOW_BATTERY_ALERT((byte) 21);

    private static final EnumEntries<RideCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    RideCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
