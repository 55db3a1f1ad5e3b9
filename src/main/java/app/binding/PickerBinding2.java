package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

/**
 * Has no bound expressions. executeBindings() only clears the dirty bits and leaves the picker untouched.
 */
public final class PickerBinding2 extends PickerBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public PickerBinding2(DataBindingComponent bindingComponent, View root, NumberPicker picker) {

        super(bindingComponent, root, picker);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static PickerBinding2 fromRoot(View view) {
        PickerBinding2 result;
        // A count of 2 is one above the single child slot read (1, the picker).
        Object[] mapped = mapBindings(null, view, 2, null, sViewsWithIds);
        NumberPicker picker = (NumberPicker) mapped[1];
        PickerBinding2 pickerBinding = new PickerBinding2(null, view, picker);
        result = pickerBinding;
        pickerBinding.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        pickerBinding.invalidateAll();
        return pickerBinding;
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 marks a pending refresh, and hasPendingBindings() reports true until executeBindings() clears it.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // With no observed fields, every change notification is declined.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
