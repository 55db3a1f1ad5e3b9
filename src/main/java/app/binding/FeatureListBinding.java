/*
 * Binds the feature-list layout to FeatureListBindingBase. The layout has an app bar, a toolbar
 * container, a toolbar and a RecyclerView, but the base keeps only the list and the toolbar.
 * fromRoot maps five slots through viewDataBinding, builds the binding, clears the root tag, tags
 * the root with the binding and requests the first rebind. Since no variable or observable is
 * accepted, rebinding only resets a single dirty flag.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FeatureListBinding extends FeatureListBindingBase
{

    public FeatureListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerview, Toolbar toolbar)
    {
        super(bindingComponent, view, recyclerview, toolbar);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static FeatureListBinding fromRoot(View view) {
        // viewDataBinding is this layout's map from view id to slot. Slot 0 is the root, which
        // must be a ConstraintLayout for the cast that follows.
        Object[] mapped = mapBindings(null, view, 5, null, viewDataBinding);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        RecyclerView bikeList = (RecyclerView) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        // Slot 4 (my_bike_features) becomes the list and slot 3 (tool_bar) the toolbar.
        FeatureListBinding myBike = new FeatureListBinding(null, view, bikeList, toolbar);
        // Any nonzero value counts as pending. -1 keeps the binding dirty until invalidateAll sets
        // it to 1.
        myBike.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        myBike.setRootTag(view);
        myBike.invalidateAll();
        return myBike;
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
            // Any nonzero value means a rebind is still owed. The lock keeps this write ordered
            // with the read in hasPendingBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    public long mDirtyFlags;
    public static final SparseIntArray viewDataBinding;

    static
    {
        // An id that is absent from the layout leaves its slot null, and the cast in fromRoot then
        // yields null.
        viewDataBinding = new SparseIntArray();
        viewDataBinding.put(R.id.app_bar, 1);
        viewDataBinding.put(R.id.tool_view, 2);
        viewDataBinding.put(R.id.tool_bar, 3);
        viewDataBinding.put(R.id.my_bike_features, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
