package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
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
    public HomeBottomBarBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private HomeBottomBarBinding(View root, Object[] bindings) {
        this(null, root, (HomeTabView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
