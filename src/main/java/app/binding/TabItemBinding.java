package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class TabItemBinding extends IconTextBinding2 {

    /**
     * Slots 1 and 2 hold the icon and text ids. Slot 0 is not mapped here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tab_icon, 1);
        sViewsWithIds.put(R.id.tab_txt, 2);
    }

    /**
     * Argument order differs from the other bindings: root comes first and the component last.
     */
    public TabItemBinding(View root, TextView text, AppCompatImageView icon, DataBindingComponent bindingComponent) {
        super(root, text, icon, bindingComponent);
    }
    public TabItemBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private TabItemBinding(View root, Object[] bindings) {
        this(root, (TextView) bindings[2], (AppCompatImageView) bindings[1], null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there are no variables. Any nonzero value makes hasPendingBindings() return
            // true.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
