/*
 * Concrete binding for the title and content row. fromRoot maps three slots, builds the binding
 * with slot 2 as content and slot 1 as title, seeds every dirty bit and calls invalidateAll. The
 * pass that follows has nothing to write, so it only clears the bits.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Nothing bound: executeBindings() clears bits, n() ignores changes, and invalidateAll() only marks 0x1, so hasPendingBindings() reports true
 * until the next executeBindings().
 */
public final class TitleContentBindingImpl extends TitleContentBinding {

    /**
     * Maps the title id to slot 1 and the content id to slot 2. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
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

    public TitleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView content, TextView title) {
        super(bindingComponent, root, content, title);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TitleContentBindingImpl fromRoot(View view) {
        TitleContentBindingImpl result;
        // The count of 3 is one above the highest slot read, 2.
        Object[] mapped = mapBindings(null, view, 3, null, sViewsWithIds);
        TextView valueText = (TextView) mapped[2];
        TextView titleText = (TextView) mapped[1];
        // The constructor takes content first and title second, so slot 2 goes before slot 1.
        // Swapping them would bind the title view as the content.
        TitleContentBindingImpl bikeInfoContent = new TitleContentBindingImpl(null, view, valueText, titleText);
        result = bikeInfoContent;
        // Every bit stays pending until invalidateAll below replaces the value with 0x1.
        bikeInfoContent.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Runs after the root layout's tag is cleared and ties this binding to the view.
        result.setRootTag(view);
        // Queues the first pass through requestRebind.
        bikeInfoContent.invalidateAll();
        return bikeInfoContent;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
        return false;
    }
}
