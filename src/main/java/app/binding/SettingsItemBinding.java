package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Static two-text row with no bound variables. d() only clears the flags.
 */
public final class SettingsItemBinding extends DualTextBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, TextView contentTxt, TextView titleTxt) {
        super(bindingComponent, root, contentTxt, titleTxt);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Nonzero, so i() reports pending work until d() runs.
            this.dirtyFlags = 1;
        }
        p();
    }

    static {
        // Index 0 is the root. next_icon and bottom_divider have indexes but no field here.
        viewIds = new SparseIntArray();
        viewIds.put(R.ViewIds.title, 1);
        viewIds.put(R.ViewIds.content, 2);
        viewIds.put(R.ViewIds.next_icon, 3);
        viewIds.put(R.ViewIds.bottom_divider, 4);
    }
}
