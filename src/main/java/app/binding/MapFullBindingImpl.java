/*
 * Maps a full-screen map layout with the ids map_view, margin_view and close_btn, passing the
 * close button and the map container to FragmentHostBinding. dirtyFlags holds a single pending
 * bit: invalidateAll sets 0x1 and requests a rebind, and executeBindings clears it. setVariable
 * and onFieldChange accept nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.litzmo.smartz.R;

public final class MapFullBindingImpl extends FragmentHostBinding {
    /**
     * Starts at -1 with every bit set, so hasPendingBindings() reports dirty even before the constructor's invalidateAll()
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
        // mapBindings runs before the private constructor, because the super call needs the views
        // first; slot 0 is the root and slots 1 to 3 follow VIEW_IDS.
        this(root, mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private MapFullBindingImpl(View root, Object[] objects) {
        // The close button comes from slot 3 and is passed before the map container from slot 1.
        super(null, root,(AppCompatImageView) objects[3],(FragmentContainerView)objects[1]);
        View marginView = (View) objects[2];
        ((ConstraintLayout)objects[0]).setTag(null);
        setRootTag(root);
        // invalidateAll() comes last, after every field is assigned, and leaves only bit 0x1 set.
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
