/*
 * Three lock states with no payload; ordinals follow declaration order, with OPEN at 0.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LockState {
    OPEN,
    CLOSED,
    NONE;

    private static final EnumEntries<LockState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
