/*
 * Binds an empty-state layout with an image, a message and an add button. fromRoot maps four
 * slots, keeps only the button through ButtonBaseBinding, clears the root tag and schedules a
 * rebind. With no variables, executeBindings only clears the flags and setVariable returns false
 * for any id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class NoBikeBinding extends ButtonBaseBinding  {

    /**
     * Slot 0 is the root ConstraintLayout; the three ids fill slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.no_bike_img, 1);
        sViewsWithIds.put(R.id.no_bike_content, 2);
        sViewsWithIds.put(R.id.add_bike_btn, 3);
    }

    public long dirtyFlags;

    public NoBikeBinding(DataBindingComponent bindingComponent, View root
    , android.widget.Button addButton
    ) {
        super(bindingComponent, root, addButton);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NoBikeBinding fromRoot(View view) {
        NoBikeBinding result;
        // The size 4 must be one more than the highest slot in sViewsWithIds, or index 3 would
        // fall outside the array.
        Object[] mapped = mapBindings(null, view, 4, null, sViewsWithIds);
        Button addBikeButton = (Button) mapped[3];
        TextView messageText = (TextView) mapped[2];
        ImageView bikeImage = (ImageView) mapped[1];
        NoBikeBinding noBike = new NoBikeBinding(null, view, addBikeButton);
        result = noBike;
        // Sets all bits before invalidateAll replaces them with 0x1, so hasPendingBindings reports
        // true until the first pass.
        noBike.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        noBike.invalidateAll();
        return noBike;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
