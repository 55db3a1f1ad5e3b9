package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * No bound expressions: d() only clears bits, and n() ignores every change.
 */
public final class NextItemBindingImpl extends SimpleTextBinding {

    /**
     * Ids 1–4 index the views found by id. Only content reaches the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
        sViewsWithIds.put(com.litzmo.smartz.R.id.next_icon, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.bottom_divider, 4);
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

    /**
     * Sets bit 0x1, so i() reports true until the next d().
     */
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

    public NextItemBindingImpl(androidx.databinding.d_2 bindingComponent, View root, TextView content) {
        super(bindingComponent, root, content);
    }
}
