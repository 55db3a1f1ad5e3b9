package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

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
    public PlaceholderBinding2(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private PlaceholderBinding2(View root, Object[] bindings) {
        this(null, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
