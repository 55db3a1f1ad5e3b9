/*
 * Four ride states: started, paused, auto-paused and stopped.
 */
package app.location2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RideState {
    START,
    PAUSE,
    AUTO_PAUSE,
    STOP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
