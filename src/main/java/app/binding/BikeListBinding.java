/*
 * Builds the binding for a list screen whose root holds an app bar, a toolbar and a RecyclerView
 * of bikes. fromRoot() maps the views by id, passes only the list and the toolbar to the base
 * constructor, tags the root and requests a first rebind. The layout has no variables, so
 * executeBindings() only clears the flag word and setVariable() accepts nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BikeListBinding extends RecyclerToolbarBindingBase {
    /**
     * Maps each view id to its slot in the array mapBindings() returns; slot 0 is the root layout,
     * so the ids take slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tool_view, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.bikes, 5);
    }

    public BikeListBinding(DataBindingComponent bindingComponent, @NonNull View root, RecyclerView bikeList, Toolbar toolbar) {
        super(bindingComponent, root, bikeList, toolbar);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static BikeListBinding fromRoot(View view) {
        // Six slots: the root plus the five ids above.
        Object[] mapped = mapBindings(null, view, 6, null, sViewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        RecyclerView bikeList = (RecyclerView) mapped[5];
        View divider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        BikeListBinding selectBike = new BikeListBinding(null, view, bikeList, toolbar);
        // Set before invalidateAll(), which then overwrites the word with 0x1, so a rebind stays
        // pending.
        selectBike.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Ties this binding to the root view, so a later lookup on that root returns it.
        selectBike.setRootTag(view);
        selectBike.invalidateAll();
        return selectBike;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
