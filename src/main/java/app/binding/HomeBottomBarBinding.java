package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.d_2;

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

    public HomeBottomBarBinding(d_2 bindingComponent, @NonNull View root, HomeTabView bottomView) {
        super(bindingComponent, root, bottomView);
    }

    /**
     * This is an assignment, not an OR, so the word is reset to the single 0x1 bit before p()
     * runs.
     */
    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean i() {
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
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
