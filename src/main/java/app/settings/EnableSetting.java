/*
 * Stores one boolean preference, key "ENABLE" with "BIKE", defaulting to false, and exposes it
 * through the shared instance. The setter boxes the value and passes it along with properties[0].
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class EnableSetting {
    public static final SettingPreference enable;
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(EnableSetting.class, "enable", "getEnable()Z", 0)};
    public static final EnableSetting instance = new EnableSetting();

    static {
        Pair keyValue = TuplesKt.to("ENABLE", false);
        enable = new SettingPreference(keyValue.getSecond(), "BIKE", (String) keyValue.getFirst());
    }

    public final boolean getEnable() {
        // The stored value is cast to Boolean and unboxed, so a null value would throw
        // NullPointerException.
        return (Boolean) enable.getValue(this, properties[0]);
    }

    public final void setEnable(boolean value) {
        enable.setValue(this, properties[0], Boolean.valueOf(value));
    }
}
