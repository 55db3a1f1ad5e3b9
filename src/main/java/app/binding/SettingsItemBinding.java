package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Static two-text row with no bound variables. executeBindings() only clears the flags.
 */
public final class SettingsItemBinding extends DualTextBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, TextView contentTxt, TextView titleTxt) {
        super(bindingComponent, root, contentTxt, titleTxt);
    }
    public SettingsItemBinding(View root) {
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private SettingsItemBinding(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
            // Nonzero, so hasPendingBindings() reports pending work until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // Index 0 is the root. next_icon and bottom_divider have indexes but no field here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.next_icon, 3);
        viewIds.put(R.id.bottom_divider, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
