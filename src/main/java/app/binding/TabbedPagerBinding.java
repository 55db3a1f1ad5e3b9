package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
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
    public TabbedPagerBinding(View root) {
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private TabbedPagerBinding(View root, Object[] bindings) {
        this(null, root, (ViewPager2) bindings[4], (TabLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
