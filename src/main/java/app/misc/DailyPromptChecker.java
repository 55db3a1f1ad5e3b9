/*
 * Decides whether the low-battery reminder should fire now, letting it through at most once per
 * calendar day. The date of the last prompt is kept in BatterySettings and is overwritten each
 * time a new day's prompt fires, so a second call on the same day returns false.
 */
package app.misc;

import java.util.Calendar;

import kotlin.NoWhenBranchMatchedException;

import app.model.BatteryType;
import app.settings.BatterySettings;

public final class DailyPromptChecker {

    /** The same daily gate, under the name the bike-connection view model calls it by. */
    public boolean isLowBattery(int batteryReminderLevel) {
        return isDailyFirstOpen(batteryReminderLevel);
    }

    // True only the first time a qualifying level is seen on a given day; that time is then stored.
    public boolean isDailyFirstOpen(int batteryReminderLevel) {
        BatterySettings settings = BatterySettings.INSTANCE;
        boolean reminderEnabled = settings.getBmsBatteryReminder();
        boolean firstToday = false;
        // The level must be 1 or more and below the stored threshold, and the reminder setting
        // must be on. For example, threshold 20 admits levels 1 to 19, while 0 and 20 return
        // false.
        if (reminderEnabled && 1 <= batteryReminderLevel && batteryReminderLevel < settings.getBmsBatteryReminderThreshold()) {
            // The type is fixed to BMS, so this method only reads and writes the BMS trigger time.
            BatteryType batteryType = BatteryType.BMS;
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Today's values are
            // captured before the calendar is reset to the stored time for comparison.
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            boolean otherDay;
            switch (batteryType) {
                case BMS: {
                    calendar.setTimeInMillis(settings.getBmsBatterReminderTriggerTime());
                    otherDay = calendar.get(5) != day || calendar.get(2) != month || calendar.get(1) != year;
                    if (otherDay) {
                        long currentTimeMillis = System.currentTimeMillis();
                        settings.setBmsBatterReminderTriggerTime(currentTimeMillis);
                    }
                    break;
                }
                case IOT: {
                    calendar.setTimeInMillis(settings.getIotBatterReminderTriggerTime());
                    otherDay = calendar.get(5) != day || calendar.get(2) != month || calendar.get(1) != year;
                    if (otherDay) {
                        long currentTimeMillis = System.currentTimeMillis();
                        settings.setIotBatterReminderTriggerTime(currentTimeMillis);
                    }
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (otherDay) {
                firstToday = true;
            }
        }
        return firstToday;
    }
}
