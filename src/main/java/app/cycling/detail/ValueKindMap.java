/*
 * Built once at class load: VALUE maps to 1, TITLE to 2, and every other constant keeps the array
 * default 0.
 */
package app.cycling.detail;

import app.model.ActivityItemType;

/**
 * Maps ItemType ordinals to the case labels of a switch.
 */
public abstract class ValueKindMap {
    public static final int[] $SwitchMap$items$ItemType;

    static {
        int[] map = new int[ActivityItemType.values().length];
        // A constant missing at runtime is skipped, leaving its slot at 0.
        try {
            map[ActivityItemType.VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActivityItemType.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$items$ItemType = map;
    }
}
