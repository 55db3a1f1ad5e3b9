package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class DiagnosisItemBindingImpl extends IconTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.icon, 1);
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(R.id.diagnosis_ok, 3);
    }

    /**
     * The second view is an AppCompatImageView, handed to IconTextBinding in the slot named
     * dataText.
     */
    public DiagnosisItemBindingImpl(View root, TextView titleText, AppCompatImageView dataText, DataBindingComponent beanComponent) {
        super(root, titleText, dataText, beanComponent);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static DiagnosisItemBindingImpl fromRoot(View view) {
        DiagnosisItemBindingImpl result;
        // A count of 4 is one above the highest slot read (3, the check icon).
        Object[] mapped = mapBindings(null, view, 4, null, VIEW_IDS);
        AppCompatImageView checkIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
        TextView titleText = (TextView) mapped[2];
        // This constructor follows the same root-first, null-last order as
        // ListItemIconTitleBinding.fromRoot.
        DiagnosisItemBindingImpl diagnosisSuccess = new DiagnosisItemBindingImpl(view, titleText, statusIcon, null);
        result = diagnosisSuccess;
        diagnosisSuccess.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        diagnosisSuccess.invalidateAll();
        return diagnosisSuccess;
    }

    @Override public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true from here until executeBindings() resets the flags.
     */
    @Override public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    /**
     * Always returns false: no field change marks a flag in this binding.
     */
    @Override public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
