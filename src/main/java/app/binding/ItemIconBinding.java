/*
 * Binding for a list item layout that declares no variables, so after construction it only tracks
 * whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.R;

public final class ItemIconBinding extends IndexedBinding {

    /**
     * Maps the icon and content ids to slots 1 and 2 of the three-slot array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings() returns true even before the constructor's call to invalidateAll() sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    public ItemIconBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }
    private ItemIconBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        // This sets the flag to 1 and requests a rebind, and the executeBindings() that follows
        // only resets it to 0.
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
        // This returns false for every field change, so no observable update marks this binding
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, which leaves invalidateAll() as the only way to set the
        // flag.
        return false;
    }
}
