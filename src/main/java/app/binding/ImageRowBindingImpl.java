/*
 * Binds a layout with three ImageViews under a root ConstraintLayout, but keeps none of them in
 * fields and binds no variables. The public constructor maps views by id into a four-slot array.
 * The private one clears the root's tag, stores the binding on the root and calls invalidateAll.
 * executeBindings only resets the flag, so hasPendingBindings is true from an invalidateAll until
 * the next pass.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class ImageRowBindingImpl extends ImageRowBinding {

    /**
     * Maps each image id to its slot in the mapBindings array; slot 0, read as the root layout, is
     * not listed.
     */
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
        // 4 is the array size: slot 0 for the root plus the three image ids.
        this(view, mapBindings(null, view, 4, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor
    private ImageRowBindingImpl(View view, Object[] bindings) {
        super(null, view, 0);
        ImageView imageView = (ImageView) bindings[1];
        ImageView imageView2 = (ImageView) bindings[2];
        ImageView imageView3 = (ImageView) bindings[3];
        // This -1 is replaced by 1 when invalidateAll() runs a few lines below, so only bit 1 remains.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        // Every change report returns false because this binding observes no fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; each call returns false.
        return false;
    }
}
