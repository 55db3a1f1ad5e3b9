package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Ride list item binding. It holds no variables, so executeBindings only resets the flags.
 */
public final class RideItemBinding extends TripStatsBaseBinding  {

    /**
     * Slots 1 to 5. A repeated id would overwrite the earlier slot.
     */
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
    public RideItemBinding(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private RideItemBinding(View root, Object[] bindings) {
        this(null, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Any nonzero value makes hasPendingBindings return true until the next
            // executeBindings clears it.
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
