/*
 * Binds a screen with an app bar, a toolbar and a ViewPager2. fromRoot maps six slots, passes the
 * pager and toolbar to PagerToolbarBinding, clears the root tag and schedules a rebind. With no
 * variables, executeBindings only clears the flags and setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.litzmo.smartz.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ViewPagerToolbarBinding extends PagerToolbarBinding  {

    /**
     * The ids app_bar, tool_view, tool_bar and title_divider take the same slots 1 to 4 as in
     * ListBinding; slot 5 here holds the pager instead of a list.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tool_view, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.forgot_password_view, 5);
    }

    public long dirtyFlags;

    public ViewPagerToolbarBinding(DataBindingComponent bindingComponent, View root
    , androidx.viewpager2.widget.ViewPager2 pager
    , androidx.appcompat.widget.Toolbar toolBar
    ) {
        super(bindingComponent, root
            , pager
            , toolBar
        );
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ViewPagerToolbarBinding fromRoot(View view) {
        Object[] mapped = mapBindings(null, view, 6, null, sViewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        ViewPager2 pager = (ViewPager2) mapped[5];
        View divider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        // Keeps only the pager (slot 5) and the toolbar (slot 3); the app bar, divider and toolbar
        // layout are cast and then dropped.
        ViewPagerToolbarBinding pagerBinding = new ViewPagerToolbarBinding(null, view, pager, toolbar);
        // Sets all bits, then invalidateAll narrows them to 0x1.
        pagerBinding.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        pagerBinding.setRootTag(view);
        pagerBinding.invalidateAll();
        return pagerBinding;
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
        // Clearing under the lock pairs with the locked read in hasPendingBindings.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
