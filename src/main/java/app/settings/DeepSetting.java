/*
 * Holds one boolean preference with key "deep_setting", default true and an empty second argument.
 * Unlike its siblings, the class declares no getter or setter, only the public field, its
 * KProperty and a shared instance.
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class DeepSetting {
    public static final SettingPreference deepSetting;
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(DeepSetting.class, "deepSetting", "getDeepSetting()Z", 0)};
    public static final DeepSetting instance = new DeepSetting();

    static {
        Pair keyValue = TuplesKt.to("deep_setting", true);
        deepSetting = new SettingPreference(keyValue.getSecond(), "", (String) keyValue.getFirst());
    }
}
