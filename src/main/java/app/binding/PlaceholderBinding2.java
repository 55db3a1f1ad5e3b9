package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding with no views or variables. d() only clears the flags.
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
    public PlaceholderBinding2(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Any nonzero value makes i() report pending work.
            this.dirtyFlags = 1;
        }
        p();
    }
}
