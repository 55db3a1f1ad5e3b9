package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class NotificationItemBindingImpl extends NotificationItemBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only k() sets bit 1, and n() never reports a change, so nothing else dirties this binding.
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

    public NotificationItemBindingImpl(d_2 component, View view, TextView textView, TextView textView2,
            AppCompatImageView appCompatImageView, TextView textView3) {
        super(component, view, textView, textView2, appCompatImageView, textView3);
    }

    /**
     * There are no bound variables; the pass only clears the flags, after which i() returns false
     * until the next k().
     */
    @Override // androidx.databinding.m_2
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.m_2
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.m_2
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        p();
    }

    @Override // androidx.databinding.m_2
    public final boolean n(int i, int i4, Object obj) {
        return false;
    }
}
