/*
 * Two-valued state with NOT_SET declared first, so it has ordinal 0 and SET has 1.
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleState {
    NOT_SET,
    SET;

    private static final EnumEntries<ToggleState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
