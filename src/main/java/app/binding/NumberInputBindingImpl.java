package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class NumberInputBindingImpl extends NumberInputBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only invalidateAll() writes a nonzero value, and n() never reports a change, so executeBindings() has nothing to bind.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.int_number, 1);
        sparseIntArray.put(R.id.dot, 2);
        sparseIntArray.put(R.id.float_number, 3);
    }

    public NumberInputBindingImpl(DataBindingComponent component, View view, NumberPicker numberPicker, NumberPicker numberPicker2) {
        super(component, view, numberPicker, numberPicker2);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NumberInputBindingImpl fromRoot(View view) {
        // A count of 4 is one above the highest slot read (3). The integer picker is at slot 1 and
        // the decimal picker at slot 3.
        Object[] mapped = mapBindings(null, view, 4, null, viewsWithIds);
        TextView dotText = (TextView) mapped[2];
        NumberPicker decimalPicker = (NumberPicker) mapped[3];
        NumberPicker integerPicker = (NumberPicker) mapped[1];
        NumberInputBindingImpl floatPicker = new NumberInputBindingImpl(null, view, decimalPicker, integerPicker);
        floatPicker.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        floatPicker.setRootTag(view);
        floatPicker.invalidateAll();
        return floatPicker;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // Cleared under the lock so that a concurrent hasPendingBindings() sees either 1 or 0.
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
