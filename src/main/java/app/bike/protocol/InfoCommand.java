/*
 * Enumerates information commands, each bound to a one-byte identifier returned by getId().
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InfoCommand {
    STATE_OF_CHARGE((byte) 1),
    HARDWARE_VERSION((byte) 7),
    SERIAL_NUMBER((byte) 12),
    FIRMWARE_VERSION((byte) 13),
    STATUS_PART_1((byte) 32),
    STATUS_PART_2((byte) 33),
    STATE_OF_HEALTH((byte) 49),
    /**
     * These last three are signed bytes at or above 0x80: -123 is 0x85, -92 is 0xA4 and -91 is
     * 0xA5.
     */
    CYCLE_COUNT((byte) -123),
    SERIAL_NUMBER_EXT_A((byte) -92),
    HARDWARE_VERSION_EXT_A((byte) -91);

    private static final EnumEntries<InfoCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    InfoCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
