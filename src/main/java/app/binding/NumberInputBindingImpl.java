package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class NumberInputBindingImpl extends NumberInputBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only k() writes a nonzero value, and n() never reports a change, so d() has nothing to bind.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.int_number, 1);
        sparseIntArray.put(R.id.dot, 2);
        sparseIntArray.put(R.id.float_number, 3);
    }

    public NumberInputBindingImpl(d_2 component, View view, NumberPicker numberPicker, NumberPicker numberPicker2) {
        super(component, view, numberPicker, numberPicker2);
    }

    @Override // androidx.databinding.m_2
    public final void d() {
        // Cleared under the lock so that a concurrent i() sees either 1 or 0.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.m_2
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.m_2
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        p();
    }

    @Override // androidx.databinding.m_2
    public final boolean n(int i, int i4, Object obj) {
        return false;
    }
}
