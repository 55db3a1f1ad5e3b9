/*
 * Holds a SettingPreference built with argument 24 and an ActiveSessionEmpty flag that is always
 * true.
 */
package app.session;

import app.dispatch2.SettingPreference;

public final class SessionHolder {
    public final SettingPreference UnhandledError;
    public final boolean ActiveSessionEmpty;

    public SessionHolder() {
        this.UnhandledError = new SettingPreference(24);
        this.ActiveSessionEmpty = true;
    }
}
