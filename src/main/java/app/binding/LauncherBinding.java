/*
 * Binds the launch screen layout, which has no variables. fromRoot() maps three slots, passes the
 * launcher_layout frame to the parent binding, tags the root and invalidates; executeBindings()
 * then only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class LauncherBinding extends FrameBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.launcher_layout, 2);
    }

    public LauncherBinding(DataBindingComponent bindingComponent, View root, FrameLayout frame) {
        super(bindingComponent, root, frame);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static LauncherBinding fromRoot(View view) {
        // Three slots: the root at 0, imageView at 1 and launcher_layout at 2, as set in
        // sViewsWithIds.
        Object[] mapped = mapBindings(null, view, 3, null, sViewsWithIds);
        ImageView logoImage = (ImageView) mapped[1];
        FrameLayout container = (FrameLayout) mapped[2];
        LauncherBinding launcher = new LauncherBinding(null, view, container);
        // invalidateAll() below overwrites this with 1, so the returned binding reports a pending
        // rebind until its first executeBindings().
        launcher.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // This lets DataBindingUtil.getBinding() on the root return this binding.
        launcher.setRootTag(view);
        launcher.invalidateAll();
        return launcher;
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // This returns false, so no observable field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
