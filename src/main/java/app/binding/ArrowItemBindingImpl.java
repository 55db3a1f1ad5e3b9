/*
 * Binds a row layout whose ConstraintLayout root holds views with the ids title, data and arrow.
 * fromRoot maps those views, hands the title and data texts to ArrowItemBinding and marks the
 * binding dirty. setVariable accepts no variable and onFieldChange observes nothing, so
 * executeBindings only clears the flags, and the texts are filled by the code holding the binding
 * rather than by layout expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class ArrowItemBindingImpl extends ArrowItemBinding {
    public long dirtyFlags;

    /**
     * Gives slots 1 to 3 of the mapBindings array to the title, data and arrow ids; slot 0 is the
     * root, which is why fromRoot asks for 4 slots.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.data, 2);
        VIEW_IDS.put(R.id.arrow, 3);
    }

    public ArrowItemBindingImpl(DataBindingComponent beanComponent, View root_, TextView dataText, TextView titleText) {
        super(beanComponent, root_, dataText, titleText);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ArrowItemBindingImpl fromRoot(View view) {
        ArrowItemBindingImpl result;
        // The root in slot 0 is later cast to ConstraintLayout, so a layout with any other root
        // type throws ClassCastException.
        Object[] mapped = mapBindings(null, view, 4, null, VIEW_IDS);
        AppCompatImageView arrowIcon = (AppCompatImageView) mapped[3];
        TextView valueText = (TextView) mapped[2];
        TextView titleText = (TextView) mapped[1];
        ArrowItemBindingImpl userProfileItem = new ArrowItemBindingImpl(null, view, valueText, titleText);
        result = userProfileItem;
        // invalidateAll() below replaces the -1 with 0x1; both values are nonzero, so the new
        // binding reports pending work.
        userProfileItem.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        userProfileItem.invalidateAll();
        return userProfileItem;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() resets the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
