package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.litzmo.smartz.R;

/**
 * 精簡容器。<br>
 * Simple container.<br>
 * Contenedor sencillo.<br>
 * シンプルなコンテナ。
 */
public final class SimpleContainerBinding extends PlaceholderBinding3 {
    /**
     * Slot 1 is the only mapped id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container, 1);
    }

    public long dirtyFlags;

    /**
     * The component arrives as an int here and is passed to the superclass unchanged, together
     * with the root and fragment.
     */
    public SimpleContainerBinding(int bindingComponent, View root, Object fragment) {
        super(bindingComponent, root, fragment);
    }

    // Applies pending changes to the bound views.
    @Override
    public final void d() {
        // There are no bound data values, so a pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void k() {
        synchronized (this) {
            // Bit 1 only makes i() report pending work until the next d() clears it.
            dirtyFlags = 1;
        }
        p();
    }

    // No observable fields are tracked.
    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        // Always false, so field changes never dirty this binding.
        return false;
    }
}
