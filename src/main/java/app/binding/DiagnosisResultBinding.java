/*
 * Concrete DiagnosisItemBinding for a diagnosis result layout. fromRoot() maps five slots by id,
 * passes the error list, status icon and title to the base, clears the root tag, attaches itself
 * to the root and requests a first rebind. The layout declares no variables and observes no
 * fields, so the rebind pass only resets dirtyFlags to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
        // Ids take slots 1 to 4 in this order; slot 0 is the root layout.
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
        super(bindingComponent, root, recyclerView, iconView, titleView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DiagnosisResultBinding fromRoot(View view) {
        DiagnosisResultBinding result;
        // Five slots: the root plus four ids.
        Object[] mapped = mapBindings(null, view, 5, null, sViewsWithIds);
        AppCompatImageView expandIcon = (AppCompatImageView) mapped[3];
        RecyclerView errorList = (RecyclerView) mapped[4];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
        TextView titleText = (TextView) mapped[2];
        // Base order is list, icon, title, so slot 4 (error_items) goes first, slot 1 (icon)
        // second and slot 2 (title) third; slot 3 (diagnosis_ok) is read but not passed on.
        DiagnosisResultBinding diagnosisError = new DiagnosisResultBinding(null, view, errorList, statusIcon, titleText);
        result = diagnosisError;
        // The -1 marks everything dirty until invalidateAll() below replaces it with 0x1.
        diagnosisError.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        diagnosisError.invalidateAll();
        return diagnosisError;
    }

    @Override
    public final void invalidateAll() {
        // Resets the word to 0x1, discarding other bits. requestRebind() then runs outside the lock.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero word, -1 or 0x1, counts as pending.
     */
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

    /**
     * Clears the word under the lock; there are no views to update.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
