/* Stand-in for MPAndroidChart (not served on Maven Central): a small replacement with only the members
 * the app calls, under the library's own names. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a line chart. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData() { this.dataSets = new ArrayList<>(); }

    public LineData(ILineDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public LineData(List<ILineDataSet> dataSets) { this.dataSets = new ArrayList<>(dataSets); }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(ILineDataSet set) { dataSets.add(set); }

    /** The entry a highlight points at: the data set's entry whose x is nearest the highlight's. */
    public Entry getEntryForHighlight(com.github.mikephil.charting.highlight.Highlight h) {
        ILineDataSet set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - h.getX()) < Math.abs(best.getX() - h.getX())) best = e;
        }
        return best;
    }
}
