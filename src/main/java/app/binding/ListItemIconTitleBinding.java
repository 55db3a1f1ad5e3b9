package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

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

    public ListItemIconTitleBinding(@NonNull View root, @NonNull TextView titleView, @NonNull AppCompatImageView iconView, DataBindingComponent bindingComponent) {
        super(root, titleView, iconView, bindingComponent);
    }
    public ListItemIconTitleBinding(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ListItemIconTitleBinding(View root, Object[] bindings) {
        this(root, (TextView) bindings[2], (AppCompatImageView) bindings[1], null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is written to views here, so an update only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
