package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Nothing bound: d() clears bits, n() ignores changes, and k() only marks 0x1, so i() reports true
 * until the next d().
 */
public final class TitleContentBindingImpl extends TitleContentBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids 1 and 2 index title and content in the view array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
    }

    public long mDirtyFlags;

    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public TitleContentBindingImpl(androidx.databinding.d_2 bindingComponent, View root, TextView content, TextView title) {
        super(bindingComponent, root, content, title);
    }
}
