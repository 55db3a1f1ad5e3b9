package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;

import com.litzmo.smartz.R;

/**
 * Icon-and-title row with no bound variables. Its only state is the single pending flag.
 */
public final class ListItemIconTitleBinding extends TitledIconBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Indexes start at 1 and must stay unique within this table.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public ListItemIconTitleBinding(@NonNull View root, @NonNull TextView titleView, @NonNull AppCompatImageView iconView, d_2 bindingComponent) {
        super(root, titleView, iconView, bindingComponent);
    }

    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        // Nothing is written to views here, so an update only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
