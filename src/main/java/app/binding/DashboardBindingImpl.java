package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bits: 0x1 header binding change, 0x2 full pass from k(). d() tests neither bit; it clears them
 * and always calls headerView.f().
 */
public final class DashboardBindingImpl extends RecyclerBinding2 {

    public static final bindingsupport.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 3 slots: 0 root, 1 the included app bar, 2 the dashboard_items list.
        sIncludes = new bindingsupport.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{com.litzmo.smartz.R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.dashboard_items, 2);
    }

    public long mDirtyFlags;

    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        headerView.f();
    }

    /**
     * True if this binding or the included header has pending bits.
     */
    @Override
    public final boolean i() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.i()) {
            return true;
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        headerView.k();
        p();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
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

    public DashboardBindingImpl(androidx.databinding.d_2 bindingComponent, View root, app.binding.AppBarBinding HeaderView, RecyclerView dashboardItems) {
        super(bindingComponent, root, HeaderView, dashboardItems);
    }
}
