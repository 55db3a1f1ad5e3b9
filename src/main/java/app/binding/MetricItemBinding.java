/*
 * Binds a metric item layout with a title, a value and a unit. fromRoot maps five slots, passes
 * the container and three text views to MetricItemBindingBase, clears the root tag and schedules a
 * rebind. It declares no variables, so each pass of executeBindings only clears the flags and
 * setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class MetricItemBinding extends MetricItemBindingBase  {

    /**
     * Index 0 is the root; the ids item_view, title, value and unit take slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_view, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.value, 3);
        sViewsWithIds.put(R.id.unit, 4);
    }

    public long dirtyFlags;

    public MetricItemBinding(DataBindingComponent bindingComponent, View root
    , androidx.constraintlayout.widget.ConstraintLayout layout
    , android.widget.TextView titleView
    , android.widget.TextView unitView
    , android.widget.TextView valueView
    ) {
        super(bindingComponent, root, layout, titleView, unitView, valueView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static MetricItemBinding fromRoot(View view) {
        MetricItemBinding result;
        Object[] mapped = mapBindings(null, view, 5, null, sViewsWithIds);
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
        TextView valueText = (TextView) mapped[2];
        TextView titleText = (TextView) mapped[4];
        TextView unitText = (TextView) mapped[3];
        // Arguments go by position: slot 2 (the title id) fills titleView, slot 4 (the unit id)
        // fills unitView and slot 3 (the value id) fills valueView, whatever the locals are
        // called.
        MetricItemBinding rideDashboard = new MetricItemBinding(null, view, contentLayout, valueText,
                titleText, unitText);
        // Sets all bits, then invalidateAll narrows them to 0x1.
        rideDashboard.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        rideDashboard.setRootTag(view);
        rideDashboard.invalidateAll();
        result = rideDashboard;
        return rideDashboard;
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
