/*
 * Enumerates status commands, each bound to a one-byte identifier from getId(). All but
 * LIGHT_STATUS are positive; its -90 is the signed form of 0xA6.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StatusCommand {
    GEAR((byte) 3),
    SERIAL_NUMBER((byte) 8),
    FIRMWARE_VERSION((byte) 9),
    HARDWARE_VERSION((byte) 14),
    DISTANCE_TRAVELED((byte) 27),
    STATUS((byte) 34),
    LIGHT_STATUS((byte) -90);

    private static final EnumEntries<StatusCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    StatusCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
