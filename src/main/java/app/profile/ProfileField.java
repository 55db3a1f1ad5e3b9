/*
 * Six profile attributes, each carrying an int code equal to its declaration position, 0 for
 * NICKNAME through 5 for WEIGHT.
 */
package app.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileField {
    NICKNAME(0),
    GENDER(1),
    BIRTHDAY(2),
    REGION(3),
    HEIGHT(4),
    WEIGHT(5);

    /**
     * Built once from values(), so getEntries returns the same shared list each call.
     */
    private static final EnumEntries<ProfileField> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ProfileField(int value) {
        this.value = value;
    }

    public static EnumEntries<ProfileField> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
