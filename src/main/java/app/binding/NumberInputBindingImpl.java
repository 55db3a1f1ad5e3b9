package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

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
    public NumberInputBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, viewsWithIds));
    }

    private NumberInputBindingImpl(View root, Object[] bindings) {
        this(null, root, (NumberPicker) bindings[3], (NumberPicker) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
