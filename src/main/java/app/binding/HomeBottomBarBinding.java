package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

import tw.com.prinevia.bikonnect2.utils.view.HomeTabView;

/**
 * Wraps a single HomeTabView, and the table holds one id at index 1.
 */
public final class HomeBottomBarBinding extends HomeTabBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.bottom_view, 1);
    }

    public HomeBottomBarBinding(DataBindingComponent bindingComponent, @NonNull View root, HomeTabView bottomView) {
        super(bindingComponent, root, bottomView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static HomeBottomBarBinding fromRoot(View view) {
        // A count of 2 is one above the single child slot read. HomeTabView sits at slot 1.
        Object[] mapped = mapBindings(null, view, 2, null, sViewsWithIds);
        HomeTabView homeTab = (HomeTabView) mapped[1];
        HomeBottomBarBinding home = new HomeBottomBarBinding(null, view, homeTab);
        home.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        home.setRootTag(view);
        home.invalidateAll();
        return home;
    }

    /**
     * This is an assignment, not an OR, so the word is reset to the single 0x1 bit before requestRebind()
     * runs.
     */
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

    /**
     * Always answers false, whatever ids are passed.
     */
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
