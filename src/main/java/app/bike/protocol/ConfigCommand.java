/*
 * Enumerates configuration commands, each bound to a one-byte identifier returned by getId().
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConfigCommand {
    /**
     * Negative literals are byte values of 0x80 and above read as signed, so -112 is 0x90 and -93
     * is 0xA3; widening getId() to int keeps the sign unless masked with & 0xFF.
     */
    SERIAL_NUMBER((byte) -112),
    FIRMWARE_VERSION((byte) -111),
    HARDWARE_VERSION((byte) -110),
    APN((byte) -109),
    LOW_BATTERY_ALERT((byte) -107),
    MODE((byte) -106),
    DEFENSE((byte) -105),
    LATITUDE((byte) -104),
    LONGITUDE((byte) -103),
    STATE_OF_CHARGE((byte) -102),
    CELLULAR_RSSI((byte) -101),
    REBOOT((byte) -96),
    RTC((byte) -95),
    STATUS_CODES((byte) -94),
    ERROR_CODE((byte) -93);

    private static final EnumEntries<ConfigCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    ConfigCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
