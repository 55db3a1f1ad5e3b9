/*
 * Binds a list screen with an app bar, a toolbar and a list. The public constructor maps six slots
 * and hands the list and toolbar to ListToolbarBinding, then clears the root tag and schedules a
 * rebind. With no variables, executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

public final class ListBinding extends ListToolbarBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tool_view, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.bind_list, 5);
    }

    /**
     * Starts at -1 so all bits are set; the constructor's invalidateAll later narrows them to 0x1.
     */
    public long dirtyFlags = -1;

    public ListBinding(View root) {
        // Nothing may run before the super call, so mapping happens in the argument list of a
        // delegating constructor and the array reaches the private constructor.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private ListBinding(View root, Object[] bindings) {
        super(null, root
        , (RecyclerView) bindings[5]
        , (Toolbar) bindings[3]
        );
        // the remaining bound views are only type-checked
        AppBarLayout appBar = (AppBarLayout) bindings[1];
        View titleDivider = (View) bindings[4];
        ConstraintLayout toolView = (ConstraintLayout) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, so later lookups on the root find this instance.
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
