package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.litzmo.smartz.R;

public final class HomeTabsBinding extends TabbedPagerBinding2 {
    /**
     * Slots 1 to 6 come from this map. Slot 0 is the root container.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.app_bar, 1);
        viewIdMap.put(R.id.tool_view, 2);
        viewIdMap.put(R.id.tool_bar, 3);
        viewIdMap.put(R.id.title_divider, 4);
        viewIdMap.put(R.id.dot_view, 5);
        viewIdMap.put(R.id.create_account_view, 6);
    }

    public long dirtyFlags;

    public HomeTabsBinding(View root) {
        // The root's views are collected once into seven slots (0 to 6) and handed to the private
        // constructor.
        this(root, mapBindings(null, root, 7, null, viewIdMap));
    }

    // Receives the views mapped once from the root.
    private HomeTabsBinding(View root, Object[] bindings) {
        // The component is null here. The pager, tab layout and toolbar are taken from slots 6, 5
        // and 3, and the casts require those slots to hold those view types.
        super(null, root, (ViewPager2) bindings[6], (TabLayout) bindings[5], (Toolbar) bindings[3]);
        // -1 sets every bit until invalidateAll() below replaces it with 1.
        dirtyFlags = -1;
        // Slot 0 must be a ConstraintLayout, or the cast throws.
        ConstraintLayout container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Applies pending changes to the bound views.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
