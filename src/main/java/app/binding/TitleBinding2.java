package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;

import com.litzmo.smartz.R;

/**
 * Has no bound expressions. d() only clears the dirty bits and touches no view.
 */
public final class TitleBinding2 extends HeaderBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public TitleBinding2(d_2 bindingComponent, View root, TextView headerText) {

        super(bindingComponent, root, headerText);
    }

    @Override
    public final void d() {

        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized (this) {
            // 0x1 marks a pending refresh, and i() reports true until d() clears it.
            this.mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean n(int localFieldId, int localFieldIndex, Object object) {
        // With no observed fields, every change notification is declined.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.title_txt, 1);
    }
}
