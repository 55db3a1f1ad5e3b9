package app.binding;

import android.view.View;

import androidx.databinding.m_2;

/**
 * Has no views and no variables of its own. d() only clears the flag, and n() ignores every
 * change.
 */
public final class PlaceholderBinding extends m_2 {

    public long mDirtyFlags;

    public PlaceholderBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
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
