/*
 * Binds a layout whose root ConstraintLayout holds one TextView, and sends clicks on that text to
 * the bound BikeViewModel. The constructor maps two slots, clears their tags and calls
 * invalidateAll(). That call sets dirtyFlags to 2 and requests a rebind. The next
 * executeBindings() reads and zeroes the flags under the object lock and then installs
 * clickListener on the text. onClick, the ClickHandler callback, posts Unit to the view model's
 * error state.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bike.BikeViewModel;
import callback.ClickHandler;
import kotlin.Unit;

public final class ClickableTextBinding extends ViewDataBinding implements ClickHandler {
    public static final int NO_INCLUDES;
    /**
     * Assigned directly as a field, since setVariable accepts no ids. onClick does nothing while
     * it is null.
     */
    public BikeViewModel bikeViewModel;
    public final TextView contentText;
    /**
     * Pending-change bits, read and written only under synchronized(this).
     */
    public long dirtyFlags;
    public final ClickListener clickListener;

    static {
        NO_INCLUDES = 0;
    }

    public ClickableTextBinding(View root) {
        // No id map is passed. Count 2 covers the two slots read below: slot 0 is the root layout
        // and slot 1 is the text.
        this(root, mapBindings(null, root, 2, null, null));
    }

    // Binds the views mapped once from the layout.
    private ClickableTextBinding(View root, Object[] bindings) {
        super(null, root, 0);
        // invalidateAll() at the end of the constructor replaces this with 2.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(root);
        // executeBindings() attaches this listener whenever bit 2 is set. Only invalidateAll() sets that bit.
        this.clickListener = new ClickListener(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, so a change flagged while the views
            // update survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.contentText.setOnClickListener(this.clickListener);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        BikeViewModel vm = this.bikeViewModel;
        if (vm != null) {
            vm.getErrorState().setValue(Unit.INSTANCE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so layout variables can never set bikeViewModel.
        return false;
    }
}
