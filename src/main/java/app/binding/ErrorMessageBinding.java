package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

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
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ErrorMessageBinding fromRoot(View view) {
        ErrorMessageBinding result;
        // A count of 3 is one above the highest slot read (2, the message text).
        Object[] mapped = mapBindings(null, view, 3, null, sViewsWithIds);
        ImageView errorIcon = (ImageView) mapped[1];
        TextView messageText = (TextView) mapped[2];
        ErrorMessageBinding errorContent = new ErrorMessageBinding(null, view, messageText);
        result = errorContent;
        errorContent.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        errorContent.invalidateAll();
        return errorContent;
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
