/*
 * Integer ids that name bindable variables, which setVariable and change notifications match on.
 * _all (0) is data binding's id meaning that every property changed. The numbers have gaps and
 * must stay unique and equal to the ids the bindings use.
 */
package com.litzmo.smartz;

/** The app's data-binding variable ids, as the bindings' setters notify them. */
public final class BR {
    private BR() {}

    public static final int _all = 0;
    public static final int enabledState = 5;
    public static final int bikeState = 6;
    public static final int refreshing = 9;
    public static final int arrowEnabled = 10;
    public static final int title = 11;
    public static final int visibleState = 14;
    public static final int enabled = 16;
    public static final int verified = 23;
    public static final int active = 32;
    public static final int confirmEnabled = 33;
    public static final int nextEnabled = 35;
    public static final int model = 38;
    public static final int config = 41;
    public static final int alpha = 42;
    public static final int bikeSettings = 43;
}
