package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.m_2;
import androidx.fragment.app.FragmentContainerView;

import com.litzmo.smartz.R;

public final class MapFullBindingImpl extends FragmentHostBinding {
    /**
     * Starts at -1 with every bit set, so i() reports dirty even before the constructor's k()
     * call.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.map_view, 1);
        VIEW_IDS.put(R.id.margin_view, 2);
        VIEW_IDS.put(R.id.close_btn, 3);
    }

    public MapFullBindingImpl(View root) {
        // The count of 4 covers index 0, the root ConstraintLayout, plus the three ids mapped in
        // VIEW_IDS.
        this(root, m_2.m(root, 4, null, VIEW_IDS));
    }

    private MapFullBindingImpl(View root, Object[] objects) {
        super(null, root,(AppCompatImageView) objects[3],(FragmentContainerView)objects[1]);
        View marginView = (View) objects[2];
        ((ConstraintLayout)objects[0]).setTag(null);
        t(root);
        // k() comes last, after every field is assigned, and leaves only bit 0x1 set.
        k();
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
