/*
 * Builds a settings row from an inflated root. fromRoot maps 5 slots through viewIds and passes
 * the content and title texts to DualTextBinding. It casts the arrow icon and divider but does not
 * keep them. Callers set the texts directly. dirtyFlags only makes hasPendingBindings true between
 * invalidateAll and the next executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

/**
 * Static two-text row with no bound variables. executeBindings() only clears the flags.
 */
public final class SettingsItemBinding extends DualTextBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, TextView contentTxt, TextView titleTxt) {
        super(bindingComponent, root, contentTxt, titleTxt);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static SettingsItemBinding fromRoot(View view) {
        SettingsItemBinding result;
        // 5 is one above the highest slot read, 4.
        Object[] mapped = mapBindings(null, view, 5, null, viewIds);
        View divider = (View) mapped[4];
        TextView statusText = (TextView) mapped[2];
        AppCompatImageView arrowIcon = (AppCompatImageView) mapped[3];
        TextView nameText = (TextView) mapped[1];
        // statusText (content) fills the contentTxt position and nameText (title) fills titleTxt.
        SettingsItemBinding bindListItem = new SettingsItemBinding(null, view, statusText, nameText);
        result = bindListItem;
        // -1 until invalidateAll() below replaces it with 1.
        bindListItem.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        bindListItem.invalidateAll();
        return bindListItem;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings() reports pending work until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.next_icon, 3);
        viewIds.put(R.id.bottom_divider, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused.
        return false;
    }
}
