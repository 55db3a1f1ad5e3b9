package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Binding for the no-bike layout. It has no variables, so binding only clears the dirty flags.
 */
public final class NoBikeBinding extends ButtonBaseBinding  {

    /**
     * Slots 1 to 3. A repeated id would overwrite the earlier slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.no_bike_img, 1);
        sViewsWithIds.put(R.id.no_bike_content, 2);
        sViewsWithIds.put(R.id.add_bike_btn, 3);
    }

    public long dirtyFlags;

    public NoBikeBinding(DataBindingComponent bindingComponent, View root
    , android.widget.Button addButton
    ) {
        super(bindingComponent, root, addButton);
    }
    public NoBikeBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private NoBikeBinding(View root, Object[] bindings) {
        this(null, root, (android.widget.Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending. 0x1 is the only bit this class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
