/*
 * Binds an info list layout whose root holds an included app bar and a RecyclerView. The
 * constructor maps views into three slots, attaches the app bar as a contained binding and
 * invalidates. invalidateAll and hasPendingBindings reach through to the app bar. Each
 * executeBindings clears this binding's flags and then runs the app bar's pending bindings.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class InfoListBindingImpl extends InfoListBinding3 {

    public static final IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        // 3 is the slot count: setIncludes on slot 0 says the root contains the app_bar layout,
        // placed in slot 1; the list id takes slot 2.
        IncludedLayouts includedLayouts = new IncludedLayouts(3);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.info_list, 2);
    }

    public InfoListBindingImpl(View view) {
        this(view, mapBindings(null, view, 3, includes, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private InfoListBindingImpl(View view, Object[] bindings) {
        super(null, view, (AppBarBinding) bindings[1], (RecyclerView) bindings[2]);
        // -1 marks every bit dirty until invalidateAll below narrows the flags to 2.
        this.dirtyFlags = -1;
        // Only a non-null include is given this binding as its containing binding.
        androidx.databinding.ViewDataBinding appBarBinding = this.appBarLayout;
        if (appBarBinding != null) {
            setContainedBinding(appBarBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the nested app bar still binds in this pass even
        // though this binding sets nothing itself.
        executeBindingsOn(this.appBarLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; pending work in the app bar alone keeps this binding pending.
        if (this.appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The include is invalidated before requestRebind so both are covered by the next pass.
        this.appBarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Only id 0 with i4 of 0 sets bit 1; bit 2 comes from invalidateAll().
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        if (i != 0) {
            return false;
        }
        AppBarBinding appBarBinding = (AppBarBinding) obj;
        if (i4 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }
}
