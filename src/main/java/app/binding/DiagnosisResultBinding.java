package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;

/**
 * The diagnosis header view binding.
 */
public final class DiagnosisResultBinding extends DiagnosisItemBinding {

    /**
     * View - bindings helpers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Dirty flags.
     */
    public long dirtyFlags;

    static {
        // Table indexes run 1 to 4 (icon, title, diagnosis_ok, error_items), and none is 0.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.diagnosis_ok, 3);
        sViewsWithIds.put(R.id.error_items, 4);
    }

    /**
     * Constructor.
     *
     * @param root The root view for binding.
     */
    public DiagnosisResultBinding(DataBindingComponent bindingComponent, @NonNull View root, RecyclerView recyclerView,
            AppCompatImageView iconView, TextView titleView) {
        // Views pass to DiagnosisItemBinding in its order: recyclerView, iconView, titleView.
        super(bindingComponent, root, recyclerView, iconView, titleView);
    }
    public DiagnosisResultBinding(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private DiagnosisResultBinding(View root, Object[] bindings) {
        this(null, root, (RecyclerView) bindings[4], (AppCompatImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Resets the word to 0x1, discarding other bits. requestRebind() then runs outside the lock.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // The update clears flags only; no view is written.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
