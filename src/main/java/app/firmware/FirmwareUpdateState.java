/*
 * Lists six firmware update states and keeps a Kotlin EnumEntries view built from values().
 */
package app.firmware;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FirmwareUpdateState {
    BATTERY_CHECKING,
    LOW_BATTERY,
    UPDATING,
    VERIFYING,
    UPDATED,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
