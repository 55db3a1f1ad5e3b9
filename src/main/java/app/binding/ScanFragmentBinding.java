/*
 * Binds a scan layout. The View constructor maps five slots and passes the array through a private
 * constructor to the full one, then clears the root tag and schedules a rebind. There are no
 * variables, so executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class ScanFragmentBinding extends ScanBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.preview_view, 1);
        sViewsWithIds.put(R.id.mask_view, 2);
        sViewsWithIds.put(R.id.close_btn, 3);
        sViewsWithIds.put(R.id.scan_hint, 4);
    }

    public long dirtyFlags;

    public ScanFragmentBinding(DataBindingComponent bindingComponent, View root
    , com.google.android.material.floatingactionbutton.FloatingActionButton flashButton
    , tw.com.prinevia.bikonnect2.utils.view.QrCodeMaskView maskView
    , androidx.camera.view.PreviewView previewView
    , android.widget.TextView scanHint
    ) {
        super(bindingComponent, root, flashButton, maskView, previewView, scanHint);
    }
    public ScanFragmentBinding(View root) {
        // Nothing may run before the delegated constructor call, so the mapping happens in the
        // argument list.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ScanFragmentBinding(View root, Object[] bindings) {
        // Slot 3, the close_btn id, fills flashButton; the other slots follow their ids: 2 is the
        // mask, 1 the preview and 4 the hint.
        this(null, root, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3], (tw.com.prinevia.bikonnect2.utils.view.QrCodeMaskView) bindings[2], (androidx.camera.view.PreviewView) bindings[1], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // dirtyFlags is still 0 at this point, unlike in the fromRoot bindings, and invalidateAll
        // sets it to 0x1.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
