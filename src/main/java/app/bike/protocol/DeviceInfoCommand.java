/*
 * Enumerates device-information commands, each bound to a one-byte identifier returned by getId();
 * all six identifiers are positive, ranging from 10 to 20.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceInfoCommand {
    HARDWARE_VERSION((byte) 10),
    FIRMWARE_VERSION((byte) 11),
    SERIAL_NUMBER((byte) 16),
    CRASH_DETECTION((byte) 17),
    CRASH_ALARM_STATUS((byte) 18),
    TIME((byte) 20);

    private static final EnumEntries<DeviceInfoCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    DeviceInfoCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
