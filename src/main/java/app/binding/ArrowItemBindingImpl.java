package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class ArrowItemBindingImpl extends ArrowItemBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.data, 2);
        // The arrow view has index 3 but no field; only the two TextViews arrive through the
        // constructor.
        VIEW_IDS.put(R.id.arrow, 3);
    }

    public ArrowItemBindingImpl(DataBindingComponent beanComponent, View root_, TextView titleText, TextView dataText) {
        super(beanComponent, root_, titleText, dataText);
    }
    public ArrowItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private ArrowItemBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() resets the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
