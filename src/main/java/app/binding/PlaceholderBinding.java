package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Has no views and no variables of its own. executeBindings() only clears the flag, and n() ignores every
 * change.
 */
public final class PlaceholderBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public PlaceholderBinding(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private PlaceholderBinding(View root, Object[] bindings) {
        this(null, root, 0);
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
