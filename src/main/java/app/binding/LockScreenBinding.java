/*
 * Binds a lock screen with no bound variables. The constructor maps 10 slots, hands the content
 * text, image and content layout to ListHeaderBinding, and keeps six views of its own as fields.
 * executeBindings only clears the flags, so the layout sets the initial view state and callers
 * change views through these fields. invalidateAll, hasPendingBindings and executeBindings share
 * dirtyFlags under the object lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.R;

public final class LockScreenBinding extends ListHeaderBinding {
    public long dirtyFlags;
    /**
     * Gives ids for slots 1 to 9. Slot 0 is the root, whose tag the constructor clears.
     */
    public static final SparseIntArray viewIds;

    /** The lock command button and the texts that describe the lock state under it. */
    public final Button lock;
    public final TextView lockName;
    public final TextView lockInfo;
    public final TextView lockNote;
    public final TextView lockKeyTip;
    public final TextView lockBattery3;

    /** The lock state picture: the same view as iconView (lock_img). */
    public AppCompatImageView getLockImage() {
        return iconView;
    }

    public LockScreenBinding(View root) {
        // bindings[0] to bindings[9] are read, so the count is 10.
        this(root, mapBindings(null, root, 10, null, viewIds));
    }

    // Binds the views mapped once from the layout.
    private LockScreenBinding(View root, Object[] bindings) {
        // lock_content (slot 3), lock_img (slot 2) and content_view (slot 1) go to the superclass
        // in that order, and null fills its last argument.
        super(root, (TextView) bindings[3], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1], null);
        this.lock = (Button) bindings[4];
        this.lockName = (TextView) bindings[5];
        this.lockInfo = (TextView) bindings[6];
        this.lockNote = (TextView) bindings[7];
        this.lockKeyTip = (TextView) bindings[8];
        this.lockBattery3 = (TextView) bindings[9];
        // invalidateAll() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.content_view, 1);
        viewIds.put(R.id.lock_img, 2);
        viewIds.put(R.id.lock_content, 3);
        viewIds.put(R.id.lock, 4);
        viewIds.put(R.id.lock_name, 5);
        viewIds.put(R.id.lock_info, 6);
        viewIds.put(R.id.lock_note, 7);
        viewIds.put(R.id.lock_key_tip, 8);
        viewIds.put(R.id.lock_battery3, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused.
        return false;
    }
}
