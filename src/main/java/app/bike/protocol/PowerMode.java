/*
 * Eight power modes with no payload; ordinals follow declaration order, from BOOT at 0 to TEST at
 * 7.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PowerMode {
    BOOT,
    STANDBY,
    RIDE,
    SLEEP,
    DEFENSE,
    UPDATE,
    DE_SLEEP,
    TEST;

    private static final EnumEntries<PowerMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
