package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * No bound expressions: executeBindings() only clears bits, and n() ignores every change.
 */
public final class NextItemBindingImpl extends SimpleTextBinding {

    /**
     * Ids 1–4 index the views found by id. Only content reaches the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
        sViewsWithIds.put(com.litzmo.smartz.R.id.next_icon, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.bottom_divider, 4);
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
    public NextItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private NextItemBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
