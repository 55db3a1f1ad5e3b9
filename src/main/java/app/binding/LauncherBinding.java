package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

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

    public LauncherBinding(DataBindingComponent bindingComponent, View root, FrameLayout frame) {
        super(bindingComponent, root, frame);
    }
    public LauncherBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private LauncherBinding(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always false, so no observable change is ever handled by this binding.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
