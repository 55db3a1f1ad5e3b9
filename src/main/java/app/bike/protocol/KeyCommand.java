/*
 * Pairs two key-related commands with one-byte identifiers, 36 for KEY and 96 for KEY_VALIDATION,
 * read through getId().
 */
package app.bike.protocol;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyCommand {
    KEY((byte) 36),
    KEY_VALIDATION((byte) 96);

    private static final EnumEntries<KeyCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final byte id;

    KeyCommand(byte id) {
        this.id = id;
    }

    public final byte getId() {
        return this.id;
    }
}
