package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Metric item with no variables. executeBindings only clears dirtyFlags.
 */
public final class MetricItemBinding extends MetricItemBindingBase  {

    /**
     * Slots 1 to 4: title is 2, value is 3 and unit is 4. A repeated id would overwrite the
     * earlier slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_view, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.value, 3);
        sViewsWithIds.put(R.id.unit, 4);
    }

    public long dirtyFlags;

    /**
     * Passes titleView, unitView and valueView in the base's order, which differs from the slot
     * order above.
     */
    public MetricItemBinding(DataBindingComponent bindingComponent, View root
    , androidx.constraintlayout.widget.ConstraintLayout layout
    , android.widget.TextView titleView
    , android.widget.TextView unitView
    , android.widget.TextView valueView
    ) {
        super(bindingComponent, root, layout, titleView, unitView, valueView);
    }
    public MetricItemBinding(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private MetricItemBinding(View root, Object[] bindings) {
        this(null, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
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
