/*
 * Binds the bike-name form layout to the view fields of FormButtonBinding without any binding
 * expressions. The constructor maps the layout into seven slots and passes the count label, the
 * next button and an edit field to the base. It then tags the root and requests a first rebind.
 * Because no variable or observable is accepted, the dirty flag only moves between nonzero
 * (pending) and 0 (applied).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.litzmo.smartz.R;

public final class BikeNameBinding extends FormButtonBinding
{
    public BikeNameBinding(View view)
    {
        // Seven slots: the root is slot 0 and the ids in viewIdMap fill slots 1 to 6. Slots 4, 6
        // and 3 feed the base constructor.
        this(view, mapBindings(null, view, 7, null, viewIdMap));
    }

    private BikeNameBinding(View view, Object[] bindings)
    {
        super(null, view, (TextView) bindings[4], (Button) bindings[6], (AppCompatEditText) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Field initializers have already run by this point, so this call overwrites the initial
        // -1 with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            // There is nothing to apply, so executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flag.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.enter_bike_name_hint, 1);
        viewIdMap.put(R.id.edit_text_bike_name, 2);
        viewIdMap.put(R.id.edit_bike_name, 3);
        viewIdMap.put(R.id.bike_name_count, 4);
        viewIdMap.put(R.id.enter_no_bike_name_hint, 5);
        viewIdMap.put(R.id.button_next, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
