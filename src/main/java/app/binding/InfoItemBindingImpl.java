package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class InfoItemBindingImpl extends InfoItemBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_txt, 1);
        VIEW_IDS.put(R.id.value_txt, 2);
        // The divider gets index 3 but no field; only title_txt and value_txt reach the
        // superclass.
        VIEW_IDS.put(R.id.divider, 3);
    }

    public InfoItemBindingImpl(DataBindingComponent beanComponent, View root_, TextView titleText, TextView valueText) {
        super(beanComponent, root_, titleText, valueText);
    }
    public InfoItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private InfoItemBindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[1], (TextView) bindings[2]);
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
