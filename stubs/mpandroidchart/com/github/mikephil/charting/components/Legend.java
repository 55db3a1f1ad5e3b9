/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {}
