/*
 * Keeps two preferences built with "RIDE_STATUS": an int homePager defaulting to 0 and a boolean
 * isEBikeRide defaulting to true. Only homePager has a getter and setter, and both of them pass
 * properties[0]; properties[1] describes isEBikeRide.
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class RideStatusSettings {
    public static final SettingPreference homePager;
    public static final SettingPreference isEBikeRide;
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(RideStatusSettings.class, "homePager", "getHomePager()I", 0),
            StringFormatter.propertyReference(RideStatusSettings.class, "isEBikeRide", "isEBikeRide()Z", 0)};
    public static final RideStatusSettings instance = new RideStatusSettings();

    static {
        Pair keyValue = TuplesKt.to("RIDE_STATUS", 0);
        Pair keyValue2 = TuplesKt.to("EBIKE_RIDE", true);
        // homePager uses the key "RIDE_STATUS", the same string given as its second argument,
        // while isEBikeRide uses "EBIKE_RIDE".
        homePager = new SettingPreference(keyValue.getSecond(), "RIDE_STATUS", (String) keyValue.getFirst());
        isEBikeRide = new SettingPreference(keyValue2.getSecond(), "RIDE_STATUS", (String) keyValue2.getFirst());
    }

    public final int getHomePager() {
        return ((Number) homePager.getValue(this, properties[0])).intValue();
    }

    public final void setHomePager(int i) {
        homePager.setValue(this, properties[0], Integer.valueOf(i));
    }
}
