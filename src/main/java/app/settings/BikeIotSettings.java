/*
 * Keeps four bike preferences, each built with the string "BIKE", and exposes them through one
 * shared instance with typed accessors. Each accessor passes this and the matching KProperty from
 * properties to the preference's getValue or setValue. Getters cast the returned Object to Number
 * or String before returning it.
 */
package app.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.KProperty;

import app.dispatch2.SettingPreference;

import util.StringFormatter;

public final class BikeIotSettings {
    public static final SettingPreference bikeId;
    public static final SettingPreference ioTDefenseUpdateTime;
    public static final SettingPreference iotFirmwareUpdateTargetVersion;
    public static final SettingPreference iotFirmwareUpdateTime;
    /**
     * The index order is bikeId, ioTDefenseUpdateTime, iotFirmwareUpdateTime,
     * iotFirmwareUpdateTargetVersion, which differs from the field order, and the accessors rely
     * on these indexes.
     */
    public static final KProperty[] properties = {
            StringFormatter.propertyReference(BikeIotSettings.class, "bikeId", "getBikeId()I", 0),
            StringFormatter.propertyReference(BikeIotSettings.class, "ioTDefenseUpdateTime", "getIoTDefenseUpdateTime()J", 0),
            StringFormatter.propertyReference(BikeIotSettings.class, "iotFirmwareUpdateTime", "getIotFirmwareUpdateTime()J", 0),
            StringFormatter.propertyReference(BikeIotSettings.class, "iotFirmwareUpdateTargetVersion", "getIotFirmwareUpdateTargetVersion()Ljava/lang/String;", 0)};
    /**
     * Static initializers run in textual order, so properties and instance exist before the static
     * block below assigns the preferences.
     */
    public static final BikeIotSettings instance = new BikeIotSettings();

    static {
        // Each pair holds a key string and its default; the preference constructor takes the
        // default first, then "BIKE", then the key.
        Pair keyValue = TuplesKt.to("BIKE_ID", -1);
        Pair keyValue2 = TuplesKt.to("IOT_DEFENSE_UPDATE_TIME", -1);
        Pair keyValue3 = TuplesKt.to("IOT_FIRMWARE_UPDATE_TIME", -1);
        Pair keyValue4 = TuplesKt.to("IOT_FIRMWARE_UPDATE_TARGET_VERSION", "");
        bikeId = new SettingPreference(keyValue.getSecond(), "BIKE", (String) keyValue.getFirst());
        // The int -1 default is widened to Long -1, matching the Long values the setters store and
        // the long getters read.
        ioTDefenseUpdateTime = new SettingPreference(Long.valueOf((long) ((Number) keyValue2.getSecond()).intValue()), "BIKE", (String) keyValue2.getFirst());
        iotFirmwareUpdateTime = new SettingPreference(Long.valueOf((long) ((Number) keyValue3.getSecond()).intValue()), "BIKE", (String) keyValue3.getFirst());
        iotFirmwareUpdateTargetVersion = new SettingPreference(keyValue4.getSecond(), "BIKE", (String) keyValue4.getFirst());
    }

    public final int getBikeId() {
        return ((Number) bikeId.getValue(this, properties[0])).intValue();
    }

    /**
     * A static shortcut that reads bikeId through the shared instance.
     */
    public static int getBikeId2() {
        return instance.getBikeId();
    }

    public final void setBikeId(int i) {
        bikeId.setValue(this, properties[0], Integer.valueOf(i));
    }

    public final void setIotFirmwareUpdateTime(long j) {
        iotFirmwareUpdateTime.setValue(this, properties[2], Long.valueOf(j));
    }

    public final long getIoTDefenseUpdateTime() {
        return ((Number) ioTDefenseUpdateTime.getValue(this, properties[1])).longValue();
    }

    public final void setIoTDefenseUpdateTime(long j) {
        ioTDefenseUpdateTime.setValue(this, properties[1], Long.valueOf(j));
    }

    public final long getIotFirmwareUpdateTime() {
        return ((Number) iotFirmwareUpdateTime.getValue(this, properties[2])).longValue();
    }

    public final String getIotFirmwareUpdateTargetVersion() {
        return (String) iotFirmwareUpdateTargetVersion.getValue(this, properties[3]);
    }

    public final void setIotFirmwareUpdateTargetVersion(String version) {
        iotFirmwareUpdateTargetVersion.setValue(this, properties[3], version);
    }
}
