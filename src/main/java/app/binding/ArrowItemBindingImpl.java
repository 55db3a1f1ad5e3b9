package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;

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

    public ArrowItemBindingImpl(d_2 beanComponent, View root_, TextView titleText, TextView dataText) {
        super(beanComponent, root_, titleText, dataText);
    }

    @Override
    public final void d() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling p(), so i() reports true until d() resets the flags.
     */
    @Override
    public final void k() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        p();
    }
    @Override
    public final boolean n(int localFieldId, int localFieldId2, Object object) {
        return false;
    }

}
