/*
 * Lists update outcomes whose order matters: parse() picks a constant by ordinal, so reordering
 * constants changes the mapping.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdateResult {
    SUCCESS,
    LOW_BATTERY,
    DEVICE_NOT_MATCH,
    UPDATE_PROGRESS_FAIL,
    UPDATE_DATA_WRITE_FAIL,
    UPDATE_DATA_READ_FAIL,
    DATA_ERASE_FAIL,
    CHECK_SUM_ERROR;


    private static final EnumEntries<UpdateResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /** Reads a 2-byte big-endian result code (its ordinal); null for an unknown code. */
    public static UpdateResult parse(byte[] bytes) {
        // Example: bytes 0x00 0x02 give code 2, DEVICE_NOT_MATCH, while 0x01 0x00 gives 256 and
        // null; fewer than two bytes throws, and extra bytes are ignored.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        return code < values().length ? values()[code] : null;
    }

    public static UpdateResult fromBytes(byte[] bytes) {
        return parse(bytes);
    }
}
