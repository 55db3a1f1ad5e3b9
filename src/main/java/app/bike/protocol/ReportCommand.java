/*
 * Enumerates report commands, each bound to a one-byte identifier from getId(); the last two are
 * signed bytes, -120 being 0x88 and -119 being 0x89.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportCommand {
    STATUS((byte) 37),
    STATUS_REPORT((byte) 38),
    CAN_KEY((byte) 40),
    FIRMWARE_INFORMATION((byte) -120),
    SERIAL_NUMBER((byte) -119);

    private static final EnumEntries<ReportCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    ReportCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
