/*
 * Two-valued on/off state with OFF declared first, so OFF has ordinal 0.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwitchState {
    OFF,
    ON;

    private static final EnumEntries<SwitchState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
