package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Has no variables. executeBindings() just clears the flag, and n() rejects every change, so only invalidateAll() ever sets
 * the flag.
 */
public final class ContainerBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public ContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public ContainerBinding(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private ContainerBinding(View root, Object[] bindings) {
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
