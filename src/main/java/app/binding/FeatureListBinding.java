package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class FeatureListBinding extends FeatureListBindingBase
{

    /**
     * Views are passed in directly rather than looked up, and this constructor does not call
     * invalidateAll.
     */
    public FeatureListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerview, Toolbar toolbar)
    {
        super(bindingComponent, view, recyclerview, toolbar);
    }
    public FeatureListBinding(View root) {
        this(root, mapBindings(null, root, 5, null, viewDataBinding));
    }

    private FeatureListBinding(View root, Object[] bindings) {
        this(null, root, (RecyclerView) bindings[4], (Toolbar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        // Nothing is bound to views; clearing the flags under the lock is all that makes
        // hasPendingBindings false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    /**
     * There is no initializer, so this starts at 0 and nothing is pending until invalidateAll sets
     * bit 1.
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewDataBinding;

    static
    {
        viewDataBinding = new SparseIntArray();
        viewDataBinding.put(R.id.app_bar, 1);
        viewDataBinding.put(R.id.tool_view, 2);
        viewDataBinding.put(R.id.tool_bar, 3);
        viewDataBinding.put(R.id.my_bike_features, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
