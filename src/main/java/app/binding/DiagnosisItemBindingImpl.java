package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class DiagnosisItemBindingImpl extends IconTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.icon, 1);
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(R.id.diagnosis_ok, 3);
    }

    /**
     * The second view is an AppCompatImageView, handed to IconTextBinding in the slot named
     * dataText.
     */
    public DiagnosisItemBindingImpl(View root, TextView titleText, AppCompatImageView dataText, d_2 beanComponent) {
        super(root, titleText, dataText, beanComponent);
    }

    @Override public final void d() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling p(), so i() reports true from here until d() resets the flags.
     */
    @Override public final void k() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        p();
    }
    /**
     * Always returns false: no field change marks a flag in this binding.
     */
    @Override public final boolean n(int localFieldId, int localFieldId2, Object object) {
        return false;
    }
}
