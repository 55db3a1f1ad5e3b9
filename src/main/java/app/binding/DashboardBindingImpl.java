package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bits: 0x1 header binding change, 0x2 full pass from invalidateAll(). executeBindings() tests neither bit; it clears them
 * and always runs headerView's bindings (executeBindingsOn).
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
        executeBindingsOn(headerView);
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
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DashboardBindingImpl fromRoot(View view) {
        // This is one of the cases that pass includedLayouts as well as viewsWithIds. The slot
        // holding an include then carries a binding object instead of a View.
        // A count of 3 is one above the highest slot read, which is 2. If the count were lowered
        // without changing the reads, the read of slot 2 would go past the array end.
        Object[] mapped = mapBindings(null, view, 3, sIncludes, sViewsWithIds);
        // Slot 1 is an included layout, so it is cast to a binding class. Casting it to a View
        // type would fail.
        AppBarBinding appBar = (AppBarBinding) mapped[1];
        RecyclerView settingList = (RecyclerView) mapped[2];
        DashboardBindingImpl dashboard = new DashboardBindingImpl(null, view, appBar, settingList);
        dashboard.mDirtyFlags = -1L;
        // This links the included app bar back to its containing binding. The null check skips the
        // link if the constructor left the field unset.
        ViewDataBinding includedAppBar = dashboard.headerView;
        if (includedAppBar != null) {
            dashboard.setContainedBinding(includedAppBar);
        }
        ((ConstraintLayout) mapped[0]).setTag(null);
        dashboard.setRootTag(view);
        dashboard.invalidateAll();
        return dashboard;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
