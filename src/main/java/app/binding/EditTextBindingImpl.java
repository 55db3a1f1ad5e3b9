package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single edit field with nothing bound. d() only clears bits, and n() never marks a change.
 */
public final class EditTextBindingImpl extends EditTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.edit_text, 1);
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
     * Sets 0x1 so i() stays true until d() clears it.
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

    public EditTextBindingImpl(androidx.databinding.d_2 bindingComponent, View root, AppCompatEditText editText) {
        super(bindingComponent, root, editText);
    }
}
