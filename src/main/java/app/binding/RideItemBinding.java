/*
 * Binds a ride record item with week, date and distance texts. fromRoot maps six slots, passes the
 * content layout and three text views to TripStatsBaseBinding, clears the root tag and schedules a
 * rebind. It declares no variables, so executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class RideItemBinding extends TripStatsBaseBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_view, 1);
        sViewsWithIds.put(R.id.week_txt, 2);
        sViewsWithIds.put(R.id.date_txt, 3);
        sViewsWithIds.put(R.id.distance_unit_txt, 4);
        sViewsWithIds.put(R.id.distance_txt, 5);
    }

    public long dirtyFlags;

    public RideItemBinding(DataBindingComponent bindingComponent, View root
    , androidx.constraintlayout.widget.ConstraintLayout contentView
    , android.widget.TextView distanceText
    , android.widget.TextView timeText
    , android.widget.TextView speedText
    ) {
        super(bindingComponent, root, contentView, distanceText, timeText, speedText);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static RideItemBinding fromRoot(View view) {
        RideItemBinding result;
        Object[] mapped = mapBindings(null, view, 6, null, sViewsWithIds);
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
        TextView dateText = (TextView) mapped[3];
        TextView durationText = (TextView) mapped[5];
        TextView distanceText = (TextView) mapped[4];
        TextView titleText = (TextView) mapped[2];
        // Arguments go by position: slot 3 (date_txt) fills distanceText, slot 5 (distance_txt)
        // fills timeText and slot 2 (week_txt) fills speedText. Slot 4 (distance_unit_txt) is cast
        // but not passed.
        RideItemBinding record = new RideItemBinding(null, view, contentLayout, dateText, durationText, titleText);
        result = record;
        // Sets all bits, then invalidateAll narrows them to 0x1.
        record.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        record.invalidateAll();
        return record;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing makes hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
