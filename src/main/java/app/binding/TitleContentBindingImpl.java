package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Nothing bound: executeBindings() clears bits, n() ignores changes, and invalidateAll() only marks 0x1, so hasPendingBindings() reports true
 * until the next executeBindings().
 */
public final class TitleContentBindingImpl extends TitleContentBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids 1 and 2 index title and content in the view array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.title, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.content, 2);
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
    public TitleContentBindingImpl(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private TitleContentBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
