/*
 * Declares one string preference, key "INSTANCE_ID" with "FIREBASE_CLOUD_MESSAGING" and an empty
 * default. The class defines no accessors, only the public field, its KProperty and a shared
 * instance.
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class FcmSettings {
    public static final SettingPreference instanceId;
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(FcmSettings.class, "instanceId", "getInstanceId()Ljava/lang/String;", 0)};
    public static final FcmSettings instance = new FcmSettings();

    static {
        Pair keyValue = TuplesKt.to("INSTANCE_ID", "");
        instanceId = new SettingPreference(keyValue.getSecond(), "FIREBASE_CLOUD_MESSAGING", (String) keyValue.getFirst());
    }
}
