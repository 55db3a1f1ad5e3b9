/*
 * Binds an app bar layout that has several root views, so all of them share one binding. The
 * constructor maps four slots across every root and passes slot 0 as the app bar layout and slot 2
 * as the toolbar to AppBarBinding. It then tags each root with the binding and requests a first
 * rebind. Nothing is bound by expression, so the dirty flag only moves between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

public final class MergedAppBarBinding extends AppBarBinding
{
    public MergedAppBarBinding(View[] views)
    {
        this(views, collectBindings(views));
    }

    private MergedAppBarBinding(View[] views, Object[] bindings)
    {
        // views[0] stands for the root in the base class. Slot 0 must hold an AppBarLayout and
        // slot 2 (tool_bar) a Toolbar for these casts to succeed.
        super(null, views[0], (AppBarLayout) bindings[0], (Toolbar) bindings[2]);
        // Clears the binding tag on the app bar view after mapping.
        appBarLayout.setTag(null);
        // Each root view of the merged layout is tagged with this binding.
        setRootTag(views);
        invalidateAll();
    }

    private static Object[] collectBindings(View[] views)
    {
        // Four slots: slot 0 plus tool_view, tool_bar and title_divider at slots 1 to 3.
        return mapBindings(null, views, 4, null, viewIdMap);
    }

    @Override
    public final void executeBindings()
    {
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
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears
            // it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public long mDirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tool_view, 1);
        viewIdMap.put(R.id.tool_bar, 2);
        viewIdMap.put(R.id.title_divider, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
