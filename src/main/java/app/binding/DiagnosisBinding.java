/*
 * Binds a diagnosis screen that has no variables. The constructor maps six slots, hands the pager
 * and toolbar to the parent, clears the root's tag and calls invalidateAll(). After that,
 * executeBindings() only clears the flag, because there is nothing to copy into views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.litzmo.smartz.R;

public final class DiagnosisBinding extends ActivityDiagnosisBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Field initializers run after super() returns, so this -1 is in place before invalidateAll()
     * replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tool_view, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.diagnosis_pager, 5);
    }

    public DiagnosisBinding(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private DiagnosisBinding(View root, Object[] bindings) {
        // bindings[5] and bindings[3] are the diagnosis_pager and tool_bar slots from
        // sViewsWithIds; a different view type there throws ClassCastException.
        super(null, root, ((ViewPager2)bindings[5]), ((Toolbar)bindings[3]));
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
