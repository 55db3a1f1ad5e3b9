package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no views and no variables of its own. executeBindings() only clears the flag, and n() ignores every
 * change.
 */
public final class PlaceholderBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static PlaceholderBinding fromRoot(View view) {
        // A count of 1 with no include or id tables means only slot 0, the root, is read below.
        Object[] mapped = mapBindings(null, view, 1, null, null);
        // The placeholder is built with no child views, so the root is the only view this binding
        // touches.
        PlaceholderBinding placeholder = new PlaceholderBinding(null, view, 0);
        // -1L sets all 64 bits of dirtyFlags. Every case sets this before invalidateAll.
        placeholder.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // The root tag is set before invalidateAll and before the binding is returned. Every case
        // that builds its own binding keeps this order.
        placeholder.setRootTag(view);
        placeholder.invalidateAll();
        return placeholder;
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
