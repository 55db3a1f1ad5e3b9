/*
 * Binds the main tab screen by passing a ViewPager2 (slot 6, add_bike_view), a TabLayout (slot 5,
 * dot_view) and a Toolbar (slot 3, tool_bar) to MainTabBinding. The constructor maps seven slots,
 * clears the root tag, tags the root with this binding and schedules a first rebind. With no
 * variables or observables, a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.litzmo.smartz.R;

public final class TabsBinding extends MainTabBinding
{
    public TabsBinding(View view)
    {
        // Seven slots: slot 0 is the root and the six ids in viewIdMap fill slots 1 to 6.
        this(view, mapBindings(null, view, 7, null, viewIdMap));
    }

    private TabsBinding(View view, Object[] bindings)
    {
        super(null, view, (ViewPager2) bindings[6], (TabLayout) bindings[5], (Toolbar) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Field initializers have already set -1, and this call replaces it with 1 and requests
        // the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_bar, 1);
        viewIdMap.put(R.id.tool_view, 2);
        viewIdMap.put(R.id.tool_bar, 3);
        viewIdMap.put(R.id.title_divider, 4);
        viewIdMap.put(R.id.dot_view, 5);
        viewIdMap.put(R.id.add_bike_view, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
