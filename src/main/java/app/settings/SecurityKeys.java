/*
 * Stores two string preferences, both with empty defaults and both built with "CIPHER_KEY", and
 * exposes typed getters and setters on the shared instance. Getters cast the stored Object to
 * String, and each accessor passes this and the matching KProperty from properties.
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class SecurityKeys {
    public static final SettingPreference cipherKey;
    public static final SettingPreference settingKey;
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(SecurityKeys.class, "cipherKey", "getCipherKey()Ljava/lang/String;", 0),
            StringFormatter.propertyReference(SecurityKeys.class, "settingKey", "getSettingKey()Ljava/lang/String;", 0)};
    public static final SecurityKeys instance = new SecurityKeys();

    public final String getCipherKey() {
        return (String) cipherKey.getValue(this, properties[0]);
    }

    public final void setCipherKey(String value) {
        cipherKey.setValue(this, properties[0], value);
    }

    public final String getSettingKey() {
        return (String) settingKey.getValue(this, properties[1]);
    }

    public final void setSettingKey(String value) {
        settingKey.setValue(this, properties[1], value);
    }

    static {
        // This block follows the accessors in the source but still runs at class initialization,
        // after properties and instance are set; settingKey is stored under the key "SEEING_KEY".
        Pair keyValue = TuplesKt.to("CIPHER_KEY", "");
        Pair keyValue2 = TuplesKt.to("SEEING_KEY", "");
        cipherKey = new SettingPreference(keyValue.getSecond(), "CIPHER_KEY", (String) keyValue.getFirst());
        settingKey = new SettingPreference(keyValue2.getSecond(), "CIPHER_KEY", (String) keyValue2.getFirst());
    }
}
