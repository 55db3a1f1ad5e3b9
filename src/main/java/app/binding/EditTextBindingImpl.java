package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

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
    public EditTextBindingImpl(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private EditTextBindingImpl(View root, Object[] bindings) {
        this(null, root, (AppCompatEditText) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
