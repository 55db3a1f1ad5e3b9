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
     * Takes the component, the root and the local field count in ViewDataBinding's order and
     * passes them on unchanged.
     */
    public SimpleContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public SimpleContainerBinding(View root) {
        this(root, mapBindings(null, root, 2, null, viewIdMap));
    }

    private SimpleContainerBinding(View root, Object[] bindings) {
        this(null, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Applies pending changes to the bound views.
    @Override
    public final void executeBindings() {
        // There are no bound data values, so a pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 only makes hasPendingBindings() report pending work until the next executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
