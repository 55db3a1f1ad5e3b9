/*
 * Binds the map and chart layout. The constructor maps sixteen view slots, hands eleven of them to
 * ChartDetailBinding and then marks the binding dirty. Nothing here is bound from data, so the
 * flag methods only track whether a refresh is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.github.mikephil.charting.charts.LineChart;
import com.litzmo.smartz.R;

/**
 * Binds the map and chart screen. No view is updated from data, so executeBindings() only clears the flags.
 */
public final class MapBinding extends ChartDetailBinding {
    /**
     * Id-to-slot map covering slots 1 to 15. Slot 0, the root, is not listed.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public MapBinding(
            View root) {
        // 16 is one more than the highest slot, which is 15 for tuning.
        this(root, mapBindings(null, root, 16, null, sViewsWithIds));
    }

    private MapBinding(View root, Object[] viewArray) {
        // Each slot must be cast to the exact type the superclass expects, or construction fails
        // with a ClassCastException.
        super(null, root, (TextView) viewArray[12], (AppCompatImageView) viewArray[2], (TextView) viewArray[7],
                (TextView) viewArray[8], (LineChart) viewArray[6], (TextView) viewArray[9],
                (AppCompatImageView) viewArray[5], (FragmentContainerView) viewArray[1],
                (TextView) viewArray[10], (TextView) viewArray[11], (TextView) viewArray[15]);
        TextView altitude = (TextView) viewArray[8];
        AppCompatImageView back = (AppCompatImageView) viewArray[2];
        TextView battery = (TextView) viewArray[10];
        TextView cadence = (TextView) viewArray[12];
        Guideline centerHorizontal = (Guideline) viewArray[4];
        LineChart chart = (LineChart) viewArray[6];
        TextView distance = (TextView) viewArray[11];
        Guideline guidelineVerticalCenter = (Guideline) viewArray[13];
        Guideline guidelineVerticalRight = (Guideline) viewArray[14];
        AppCompatImageView help = (AppCompatImageView) viewArray[5];
        Guideline mapBound = (Guideline) viewArray[3];

        // The text views go where the chart's selection observer (SwitchObserver) writes each
        // value: titleText cadence, maxText total time, minText altitude, unitText speed,
        // startLabel battery, endLabel distance, summaryText tuning.

        // Set after super. invalidateAll() below replaces it with 0x1.
        long _flag = -1;
        this.mDirtyFlags = _flag;

        ((ConstraintLayout) viewArray[0]).setTag(null);
        // Called before invalidateAll(), so the first refresh is requested only once the root tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        // Only the flag is cleared, as there is no expression to evaluate.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings(), and again after
            // each invalidateAll().
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // An assignment rather than an OR, since 0x1 is the only bit used.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // Returns false for any id, as no observable field is tracked.
        return false;
    }

    static {
        // The slot numbers here must match the indices cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.map_bound, 3);
        sViewsWithIds.put(R.id.center_horizontal, 4);
        sViewsWithIds.put(R.id.help, 5);
        sViewsWithIds.put(R.id.chart, 6);
        sViewsWithIds.put(R.id.total_time, 7);
        sViewsWithIds.put(R.id.altitude, 8);
        sViewsWithIds.put(R.id.speed, 9);
        sViewsWithIds.put(R.id.battery, 10);
        sViewsWithIds.put(R.id.distance, 11);
        sViewsWithIds.put(R.id.cadence, 12);
        sViewsWithIds.put(R.id.guideline_vertical_center, 13);
        sViewsWithIds.put(R.id.guideline_vertical_right, 14);
        sViewsWithIds.put(R.id.tuning, 15);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
