package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

/**
 * Toolbar and list binding. app_bar, tool_view and title_divider are in the table but are not
 * passed to the constructor.
 */
public final class BikeListBinding extends RecyclerToolbarBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tool_view, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.bikes, 5);
    }

    /**
     * The parameter order is list, then toolbar, and the base receives them in that order.
     */
    public BikeListBinding(DataBindingComponent bindingComponent, @NonNull View root, RecyclerView bikeList, Toolbar toolbar) {
        super(bindingComponent, root, bikeList, toolbar);
    }
    public BikeListBinding(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private BikeListBinding(View root, Object[] bindings) {
        this(null, root, (RecyclerView) bindings[5], (Toolbar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * Always false, so this binding reacts to no field change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
