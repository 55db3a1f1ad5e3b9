/*
 * Five bit flags, each a distinct power of two, so values can be OR-ed into one int and tested
 * with AND. For example, USER | RIDE gives 5.
 */
package tw.com.prinevia.bikonnect2.utils.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleFlag {
    USER(1),
    ACTIVITY(2),
    RIDE(4),
    NOTIFICATION(8),
    SETTING(16);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int toggle;

    ToggleFlag(int toggle) {
        this.toggle = toggle;
    }

    public final int getValue() {
        return this.toggle;
    }
}
