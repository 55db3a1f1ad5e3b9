package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

public final class RecordListBindingImpl extends RecordListBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // record_list_view takes index 1; the constructor receives that RecyclerView directly.
        VIEW_IDS.put(R.id.record_list_view, 1);
    }

    public RecordListBindingImpl(d_2 beanComponent, View root, RecyclerView list) {
        super(beanComponent, root, list);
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
