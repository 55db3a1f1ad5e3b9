package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Single edit field with nothing bound. executeBindings() only clears bits, and n() never marks a change.
 */
public final class EditTextBindingImpl extends EditTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.edit_text, 1);
    }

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
     * Sets 0x1 so hasPendingBindings() stays true until executeBindings() clears it.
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

    public EditTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatEditText editText) {
        super(bindingComponent, root, editText);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static EditTextBindingImpl fromRoot(View view) {
        // A count of 2 is one above the single child slot read (1, the name input).
        Object[] mapped = mapBindings(null, view, 2, null, sViewsWithIds);
        AppCompatEditText nameInput = (AppCompatEditText) mapped[1];
        EditTextBindingImpl editDialog = new EditTextBindingImpl(null, view, nameInput);
        editDialog.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        editDialog.setRootTag(view);
        editDialog.invalidateAll();
        return editDialog;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
