package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.litzmo.smartz.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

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
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static SimpleContainerBinding fromRoot(View view) {
        SimpleContainerBinding result;
        // A count of 2 is one above the single child slot read (1).
        Object[] mapped = mapBindings(null, view, 2, null, viewIdMap);
        FragmentContainerView recordContainer = (FragmentContainerView) mapped[1];
        // The binding is built with no child views, like PlaceholderBinding.
        SimpleContainerBinding container = new SimpleContainerBinding(null, view, 0);
        result = container;
        container.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        container.invalidateAll();
        return container;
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
