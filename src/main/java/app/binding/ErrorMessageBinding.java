package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Has no bound expressions. executeBindings() only clears the dirty bits and updates no view.
 */
public final class ErrorMessageBinding extends ErrorBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * errorMessage is stored in the base field named errorIcon.
     */
    public ErrorMessageBinding(DataBindingComponent bindingComponent, View root, TextView errorMessage) {

        super(bindingComponent, root, errorMessage);
    }
    public ErrorMessageBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ErrorMessageBinding(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
        sViewsWithIds.put(R.id.error_icon, 1);
        sViewsWithIds.put(R.id.error_message, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
