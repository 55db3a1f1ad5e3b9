/*
 * Binds an empty record layout with an image, two texts and a tappable icon. fromRoot maps six
 * slots, passes the click_img view to IconBindingBase as iconView, clears the root tag and
 * schedules a rebind. No variables exist, so executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class NoRecordBinding extends IconBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.no_record_img, 2);
        sViewsWithIds.put(R.id.no_record_txt, 3);
        sViewsWithIds.put(R.id.click_img, 4);
        sViewsWithIds.put(R.id.start_txt, 5);
    }

    public long dirtyFlags;

    public NoRecordBinding(DataBindingComponent bindingComponent, View root
    , androidx.appcompat.widget.AppCompatImageView iconView
    ) {
        super(bindingComponent, root, iconView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NoRecordBinding fromRoot(View view) {
        NoRecordBinding result;
        // Six slots: the root at 0 and the five ids at 1 to 5. Only slot 4 is kept; the others are
        // cast, which checks their types at runtime.
        Object[] mapped = mapBindings(null, view, 6, null, sViewsWithIds);
        AppCompatImageView arrowIcon = (AppCompatImageView) mapped[4];
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
        AppCompatImageView emptyImage = (AppCompatImageView) mapped[2];
        TextView messageText = (TextView) mapped[3];
        TextView hintText = (TextView) mapped[5];
        NoRecordBinding noRecord = new NoRecordBinding(null, view, arrowIcon);
        result = noRecord;
        // Sets all bits, then invalidateAll narrows them to 0x1, the only bit this class uses.
        noRecord.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        noRecord.invalidateAll();
        return noRecord;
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
        // Clearing under the lock makes hasPendingBindings return false until invalidateAll sets
        // 0x1 again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
