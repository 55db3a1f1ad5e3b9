package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class ImageRowBindingImpl extends ImageRowBinding {

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imageView2, 1);
        sparseIntArray.put(R.id.imageView3, 2);
        sparseIntArray.put(R.id.imageView4, 3);
    }

    public ImageRowBindingImpl(View view) {
        // Four slots because bindings[3] is read; indices 1 to 3 match the viewsWithIds values,
        // and index 0 is the root.
        this(view, androidx.databinding.m_2.m(view, 4, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private ImageRowBindingImpl(View view, Object[] bindings) {
        super(0, view, null);
        ImageView imageView = (ImageView) bindings[1];
        ImageView imageView2 = (ImageView) bindings[2];
        ImageView imageView3 = (ImageView) bindings[3];
        // This -1 is replaced by 1 when k() runs a few lines below, so only bit 1 remains.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(view);
        k();
    }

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
