/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A data set drawn as a line. */
public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    int getColor();
    String getLabel();
}
