/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }

    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }
}
