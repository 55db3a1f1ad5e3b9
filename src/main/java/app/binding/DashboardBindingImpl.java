package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bits: 0x1 header binding change, 0x2 full pass from invalidateAll(). executeBindings() tests neither bit; it clears them
 * and always calls headerView.executePendingBindings().
 */
public final class DashboardBindingImpl extends RecyclerBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 3 slots: 0 root, 1 the included app bar, 2 the dashboard_items list.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{com.litzmo.smartz.R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.dashboard_items, 2);
    }

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        headerView.executePendingBindings();
    }

    /**
     * True if this binding or the included header has pending bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderView((app.binding.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderView(app.binding.AppBarBinding HeaderView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public DashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, app.binding.AppBarBinding HeaderView, RecyclerView dashboardItems) {
        super(bindingComponent, root, HeaderView, dashboardItems);
    }
    public DashboardBindingImpl(View root) {
        this(root, mapBindings(null, root, 3, sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(View root, Object[] bindings) {
        this(null, root, (app.binding.AppBarBinding) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding((ViewDataBinding) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
