package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.m_2;

import com.litzmo.smartz.R;

public final class ItemIconBinding extends IndexedBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so i() returns true even before the constructor's call to k() sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    public ItemIconBinding(View root) {
        // Three slots: the root at 0, then icon and content at 1 and 2.
        this(root, m_2.m(root, 3, null, sViewsWithIds));
    }
    private ItemIconBinding(View root, Object[] bindings) {
        super(0, root, null);
        ((ConstraintLayout)bindings[0]).setTag(null);
        t(root);
        k();
    }

    @Override
    public final void d() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        p();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object observable) {
        return false;
    }

}
