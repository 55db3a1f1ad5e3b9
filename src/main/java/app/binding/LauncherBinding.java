package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class LauncherBinding extends FrameBinding {

    /**
     * View ids with their slots in the bindings array. Numbering starts at 1, as in the other
     * bindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.launcher_layout, 2);
    }

    public LauncherBinding(d_2 bindingComponent, View root, FrameLayout frame) {
        super(bindingComponent, root, frame);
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

    /**
     * Always false, so no observable change is ever handled by this binding.
     */
    @Override
    public final boolean n(int localFieldId, int fieldId, Object observable) {
        return false;
    }

}
