package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.litzmo.smartz.R;

/**
 * Binding with no bound variables. executeBindings() only clears the flags, so the layout alone sets up the
 * views.
 */
public final class TabbedPagerBinding extends TabPagerBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public TabbedPagerBinding(DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabPage) {
        super(bindingComponent, root, pager, tabPage);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TabbedPagerBinding fromRoot(View view) {
        // A count of 5 is one above the highest slot read (4, the pager).
        Object[] mapped = mapBindings(null, view, 5, null, viewIds);
        ViewPager2 pager = (ViewPager2) mapped[4];
        TabLayout tabs = (TabLayout) mapped[3];
        TextView titleText = (TextView) mapped[1];
        View divider = (View) mapped[2];
        TabbedPagerBinding activityPage = new TabbedPagerBinding(null, view, pager, tabs);
        activityPage.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        activityPage.setRootTag(view);
        activityPage.invalidateAll();
        return activityPage;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change is never recorded.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() report pending work until executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.activity_title, 1);
        viewIds.put(R.id.divider, 2);
        viewIds.put(R.id.activity_tab, 3);
        viewIds.put(R.id.activity_pager, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
