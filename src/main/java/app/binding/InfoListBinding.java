/*
 * Binds the info-list layout, which includes the app_bar layout and holds a RecyclerView, and
 * keeps the included app bar binding in step with its own. The constructor maps three slots, with
 * slot 1 holding the binding that mapBindings builds from R.layout.app_bar, and registers that
 * binding as contained. executeBindings, hasPendingBindings and invalidateAll each handle their
 * own flag and then pass the same call on to appBar. A change that appBar reports under local
 * field 0 sets bit 1 of dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class InfoListBinding extends RecyclerBinding
{
    public InfoListBinding(View view)
    {
        // includedLayouts makes mapBindings create the app_bar binding in slot 1, and viewIdMap
        // puts info_list in slot 2.
        this(view, mapBindings(null, view, 3, includedLayouts, viewIdMap));
    }

    private InfoListBinding(View view, Object[] bindings)
    {
        super(null, view, (AppBarBinding) bindings[1], (RecyclerView) bindings[2]);
        AppBarBinding appBarBinding = appBar;
        // A contained binding sends its rebind requests through this binding. The include is
        // registered only when it is present.
        if (appBarBinding != null)
            setContainedBinding(appBarBinding);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Clears this binding's own flag first, then lets the included binding apply its own
        // pending work.
        executeBindingsOn(appBar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding is pending when either its own flag or the app bar's work is outstanding.
        if (appBar.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh and is kept apart from bit 1, which onChangeAppBar sets.
            dirtyFlags = 2L;
        }
        // The included binding is invalidated too, so the whole screen is rebuilt in the same
        // pass.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is handled; any other id reports no change.
        switch (localFieldId)
        {
        case 0:
            return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding binding, int fieldId)
    {
        // Field id 0 is the whole-object change. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this)
            {
                dirtyFlags |= 1L;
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
        // The capacity of 3 matches the slot count passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under the root at index 0, takes slot 1 and is inflated from
        // R.layout.app_bar.
        includedLayouts.setIncludes(0, new String[] {
            "app_bar"
        }, new int[] {
            1
        }, new int[] {
            R.layout.app_bar
        });
        viewIdMap = new SparseIntArray();
        // Only info_list needs an id lookup, because the root and the include are placed by their
        // tags and by includedLayouts.
        viewIdMap.put(R.id.info_list, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
