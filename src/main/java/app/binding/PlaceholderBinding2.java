package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding with no views or variables. executeBindings() only clears the flags.
 */
public final class PlaceholderBinding2 extends ViewDataBinding {
    public static final int NO_INCLUDES;
    public long dirtyFlags;

    static {
        NO_INCLUDES = 0;
    }

    /**
     * Unlike the other bindings here, the caller supplies the field count and the component.
     */
    public PlaceholderBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static PlaceholderBinding2 fromRoot(View view) {
        PlaceholderBinding2 result;
        // A count of 1 with no tables means only the root slot is read.
        Object[] mapped = mapBindings(null, view, 1, null, null);
        PlaceholderBinding2 currentHeader = new PlaceholderBinding2(null, view, 0);
        result = currentHeader;
        currentHeader.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        currentHeader.invalidateAll();
        return currentHeader;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() report pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
