package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

/**
 * Has no bound expressions. executeBindings() only clears the dirty bits and touches no view.
 */
public final class TitleBinding2 extends HeaderBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public TitleBinding2(DataBindingComponent bindingComponent, View root, TextView headerText) {

        super(bindingComponent, root, headerText);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TitleBinding2 fromRoot(View view) {
        TitleBinding2 result;
        // A count of 2 is one above the single child slot read (1, the title).
        Object[] mapped = mapBindings(null, view, 2, null, sViewsWithIds);
        TextView titleText = (TextView) mapped[1];
        TitleBinding2 activityTitle = new TitleBinding2(null, view, titleText);
        result = activityTitle;
        activityTitle.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        activityTitle.invalidateAll();
        return activityTitle;
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 marks a pending refresh, and hasPendingBindings() reports true until executeBindings() clears it.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // With no observed fields, every change notification is declined.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_txt, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
