package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class ItemInfoBindingImpl extends ItemInfoBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 is set only by invalidateAll(); n() always returns false, so nothing else marks this binding
     * dirty.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_view, 1);
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(R.id.value, 3);
        sparseIntArray.put(R.id.unit, 4);
    }

    public ItemInfoBindingImpl(DataBindingComponent component, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            TextView textView, TextView textView2, TextView textView3) {
        super(component, view, constraintLayout, constraintLayout2, textView, textView2, textView3);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ItemInfoBindingImpl fromRoot(View view) {
        ItemInfoBindingImpl result;
        // A count of 5 is one above the highest slot read (4). Slots 1 to 4 match the
        // item_ride_dashboard_view table.
        Object[] mapped = mapBindings(null, view, 5, null, viewsWithIds);
        ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
        TextView titleText = (TextView) mapped[2];
        TextView unitText = (TextView) mapped[4];
        TextView valueText = (TextView) mapped[3];
        ItemInfoBindingImpl normalDashboard = new ItemInfoBindingImpl(null, view, rootLayout, contentLayout, titleText,
                unitText, valueText);
        result = normalDashboard;
        normalDashboard.dirtyFlags = -1L;
        rootLayout.setTag(null);
        // setRootTag stores the binding on the root under the keyed dataBinding tag.
        // The root is kept as the rootLayout field.
        result.setRootTag(view);
        normalDashboard.invalidateAll();
        return normalDashboard;
    }

    /**
     * There are no bound variables, so a pass only clears the flags; hasPendingBindings() is true only between invalidateAll()
     * and the next executeBindings().
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
