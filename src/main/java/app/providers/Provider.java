package app.providers;

import app.dispatch2.SettingPreference;

/**
 * Supplies a SettingPreference.
 */
public interface Provider {

    /**
     * Its single abstract method lets a lambda or method reference implement it.
     */
    SettingPreference provide();
}
