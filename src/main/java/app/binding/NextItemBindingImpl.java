/*
 * Wraps a row layout with a title, a content text, an arrow icon and a divider. fromRoot maps five
 * slots, passes only slot 1 to SimpleTextBinding's constructor, seeds the dirty bits and calls
 * invalidateAll. That call narrows the bits to 0x1 and queues a pass, and executeBindings clears
 * them.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

/**
 * No bound expressions: executeBindings() only clears bits, and n() ignores every change.
 */
public final class NextItemBindingImpl extends SimpleTextBinding {

    /**
     * Maps the four ids to slots 1 to 4. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
        sViewsWithIds.put(com.litzmo.smartz.R.id.next_icon, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.bottom_divider, 4);
    }

    /**
     * Holds -1 right after fromRoot, 0x1 after invalidateAll, and 0 after executeBindings.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1, so hasPendingBindings() reports true until the next executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public NextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView content) {
        super(bindingComponent, root, content);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NextItemBindingImpl fromRoot(View view) {
        NextItemBindingImpl result;
        // The count of 5 is one above the highest slot read, 4.
        Object[] mapped = mapBindings(null, view, 5, null, sViewsWithIds);
        View divider = (View) mapped[4];
        TextView valueText = (TextView) mapped[2];
        ImageView arrowIcon = (ImageView) mapped[3];
        TextView titleText = (TextView) mapped[1];
        // The single view that SimpleTextBinding receives is slot 1, the view mapped from
        // R.id.title, even though the parameter is named content.
        NextItemBindingImpl nextPage = new NextItemBindingImpl(null, view, titleText);
        // result and nextPage are the same object, so the calls below act on a single binding.
        result = nextPage;
        // Sets every bit pending until invalidateAll replaces the value with 0x1.
        nextPage.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Runs after the root layout's tag is cleared and ties this binding to the root view.
        result.setRootTag(view);
        // Queues the first pass through requestRebind.
        nextPage.invalidateAll();
        return nextPage;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
        return false;
    }
}
