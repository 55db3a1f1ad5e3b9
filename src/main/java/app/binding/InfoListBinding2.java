/*
 * Binds a layout that combines the included app bar with an info RecyclerView, through
 * InfoListBindingBase. The base reserves one observable slot, and this class uses it for the
 * included binding under local field 0. The constructor maps three slots, registers the include as
 * contained, tags the root and invalidates everything. Each later execution, pending check or
 * invalidation goes first to this binding's flag and then to appBarBinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class InfoListBinding2 extends InfoListBindingBase
{
    public InfoListBinding2(View view)
    {
        // The app_bar include fills slot 1 through includedLayouts, and info_list fills slot 2
        // through viewIdMap.
        this(view, mapBindings(null, view, 3, includedLayouts, viewIdMap));
    }

    private InfoListBinding2(View view, Object[] bindings)
    {
        super(null, view, (AppBarBinding) bindings[1], (RecyclerView) bindings[2]);
        // The include is read from the base field rather than the array. A null include is not
        // registered as contained.
        ViewDataBinding included = appBarBinding;
        if (included != null)
            setContainedBinding(included);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // executeBindingsOn lets the included binding apply its own changes during this pass.
        executeBindingsOn(appBarBinding);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // With this binding's flag already clean, the result depends only on the app bar.
        if (appBarBinding.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            // Bit 2 means refresh everything, while bit 1 is reserved for app bar changes.
            dirtyFlags = 2L;
        }
        // Invalidates the include together with this binding, so both are rebound in the next
        // pass.
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only local field 0, the included app bar counted by InfoListBindingBase, is observed.
        // Any other id returns false.
        switch (localFieldId)
        {
        default:
            return false;

        case 0:
            return onChangeAppBar((AppBarBinding) object, fieldId);
        }
    }

    private boolean onChangeAppBar(AppBarBinding binding, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this)
            {
                // The bit is ORed in so that a pending full-refresh bit 2 is not lost.
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static
    {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include at root index 0 takes slot 1 and comes from R.layout.app_bar.
        includedLayouts.setIncludes(0, new String[] {
            "app_bar"
        }, new int[] {
            1
        }, new int[] {
            R.layout.app_bar
        });
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.info_list, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
