/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
