/*
 * Binds a profile screen made of an included avatar row and a FrameLayout. fromRoot maps 3 slots
 * with includeBinding and viewIds, registers the include as a contained binding, and invalidates
 * both bindings. Each executeBindings pass clears this binding's flags and then runs the include's
 * pending bindings. hasPendingBindings is true when either binding has work. onFieldChange sets
 * bit 1 when local field 0 reports field 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.R;


public final class HomeProfileBinding extends ProfileFrameBinding {
    /**
     * Declares one include, home_profile_view, at slot 1 of the root, which is index 0.
     */
    public static final IncludedLayouts includeBinding;
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public HomeProfileBinding(DataBindingComponent bindingComponent, View root, FrameLayout container, AvatarRowBindingBase profileInclude) {
        super(bindingComponent, root, container, profileInclude);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static HomeProfileBinding fromRoot(View view) {
        HomeProfileBinding result;
        // A count of 3 is one above the highest slot read (2). Slot 1 is an include holding a
        // AvatarRowBindingBase.
        Object[] mapped = mapBindings(null, view, 3, includeBinding, viewIds);
        FrameLayout contentLayout = (FrameLayout) mapped[2];
        AvatarRowBindingBase profile = (AvatarRowBindingBase) mapped[1];
        HomeProfileBinding user = new HomeProfileBinding(null, view, contentLayout, profile);
        result = user;
        user.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // setContainedBinding makes this binding the include's container. It is skipped when
        // mapping produced no include.
        ViewDataBinding includedProfile = user.profileInclude;
        if (includedProfile != null) {
            user.setContainedBinding(includedProfile);
        }
        result.setRootTag(view);
        user.invalidateAll();
        return user;
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared without being read because the layout's own views have no bound
        // expressions, so the include is the only work.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.profileInclude);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0 exists, since the base passes a count of 1.
        if (localFieldId != 0) {
            return false;
        }
        AvatarRowBindingBase include = (AvatarRowBindingBase) object;
        // fieldId 0 is data binding's id for a change to the whole observed object.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.profileInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 marks the whole binding dirty. Bit 1 is kept for changes the include reports.
            this.dirtyFlags = 2;
        }
        // The include is invalidated too, so its views are rebound when executeBindingsOn runs it.
        this.profileInclude.invalidateAll();
        requestRebind();
    }

    static {
        IncludedLayouts includes = new IncludedLayouts(3);
        includeBinding = includes;
        includes.setIncludes(0, new String[]{"home_profile_view"}, new int[]{1}, new int[]{R.layout.home_profile_view});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.bike_info, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused. This binding holds no variables.
        return false;
    }
}
