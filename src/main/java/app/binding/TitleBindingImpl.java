package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class TitleBindingImpl extends TitleBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only k() sets a bit, and n() always returns false, so the flags change only through k() and
     * d().
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
    }

    public TitleBindingImpl(d_2 component, View view, TextView textView) {
        super(component, view, textView);
    }

    /**
     * Nothing is bound; the pass just clears the flags, so i() returns false afterwards.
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
