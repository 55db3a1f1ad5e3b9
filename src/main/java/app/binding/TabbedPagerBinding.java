package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.litzmo.smartz.R;

/**
 * Binding with no bound variables. d() only clears the flags, so the layout alone sets up the
 * views.
 */
public final class TabbedPagerBinding extends TabPagerBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public TabbedPagerBinding(DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabPage) {
        super(bindingComponent, root, pager, tabPage);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        // There are no observed fields, so a change is never recorded.
        return false;
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Any nonzero value makes i() report pending work until d() clears it.
            this.dirtyFlags = 1;
        }
        p();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.ViewIds.activity_title, 1);
        viewIds.put(R.ViewIds.divider, 2);
        viewIds.put(R.ViewIds.activity_tab, 3);
        viewIds.put(R.ViewIds.activity_pager, 4);
    }
}
