package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class NotificationItemBindingImpl extends NotificationItemBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only invalidateAll() sets bit 1, and n() never reports a change, so nothing else dirties this binding.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content_view, 1);
        sparseIntArray.put(R.id.icon, 2);
        sparseIntArray.put(R.id.title, 3);
        sparseIntArray.put(R.id.date, 4);
        sparseIntArray.put(R.id.content, 5);
    }

    public NotificationItemBindingImpl(DataBindingComponent component, View view, TextView textView, TextView textView2,
            AppCompatImageView appCompatImageView, TextView textView3) {
        super(component, view, textView, textView2, appCompatImageView, textView3);
    }
    public NotificationItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 6, null, viewsWithIds));
    }

    private NotificationItemBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[5], (TextView) bindings[4], (AppCompatImageView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no bound variables; the pass only clears the flags, after which hasPendingBindings() returns false
     * until the next invalidateAll().
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
