package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no variables. executeBindings() just clears the flag, and n() rejects every change, so only invalidateAll() ever sets
 * the flag.
 */
public final class ContainerBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public ContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ContainerBinding fromRoot(View view) {
        ContainerBinding result;
        // A count of 1 with no tables means only the root slot is read.
        Object[] mapped = mapBindings(null, view, 1, null, null);
        ContainerBinding ridePageNoBike = new ContainerBinding(null, view, 0);
        result = ridePageNoBike;
        ridePageNoBike.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        ridePageNoBike.invalidateAll();
        return ridePageNoBike;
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
