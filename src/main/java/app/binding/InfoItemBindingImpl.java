package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;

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

    public InfoItemBindingImpl(d_2 beanComponent, View root_, TextView titleText, TextView valueText) {
        super(beanComponent, root_, titleText, valueText);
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
