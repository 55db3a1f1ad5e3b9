package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class ItemInfoBindingImpl extends ItemInfoBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 is set only by k(); n() always returns false, so nothing else marks this binding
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

    public ItemInfoBindingImpl(d_2 component, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            TextView textView, TextView textView2, TextView textView3) {
        super(component, view, constraintLayout, constraintLayout2, textView, textView2, textView3);
    }

    /**
     * There are no bound variables, so a pass only clears the flags; i() is true only between k()
     * and the next d().
     */
    @Override // androidx.databinding.m_2
    public final void d() {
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
