/*
 * Maps a row layout with the ids title_txt, value_txt and divider into InfoItemBinding and tracks
 * pending work in one flag bit. setVariable accepts nothing and onFieldChange observes nothing, so
 * executeBindings only clears the flags, and the texts are set by the code holding the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class InfoItemBindingImpl extends InfoItemBinding {
    public long dirtyFlags;

    /**
     * Slot 0 of the mapBindings array is the root and slots 1 to 3 follow these ids, which is why
     * fromRoot asks for four slots.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_txt, 1);
        VIEW_IDS.put(R.id.value_txt, 2);
        VIEW_IDS.put(R.id.divider, 3);
    }

    public InfoItemBindingImpl(DataBindingComponent beanComponent, View root_, TextView titleText, TextView valueText) {
        super(beanComponent, root_, titleText, valueText);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static InfoItemBindingImpl fromRoot(View view) {
        InfoItemBindingImpl result;
        Object[] mapped = mapBindings(null, view, 4, null, VIEW_IDS);
        View divider = (View) mapped[3];
        TextView titleText = (TextView) mapped[1];
        TextView valueText = (TextView) mapped[2];
        InfoItemBindingImpl activityInfo = new InfoItemBindingImpl(null, view, titleText, valueText);
        result = activityInfo;
        // The cast after this line requires the root in slot 0 to be a ConstraintLayout; any other
        // root type throws ClassCastException.
        activityInfo.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        activityInfo.invalidateAll();
        return activityInfo;
    }

    @Override
    public final void executeBindings() {
        // No view reads any state, so clearing the flags is the whole rebind.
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
