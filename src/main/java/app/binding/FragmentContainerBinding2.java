/*
 * Binds a ConstraintLayout root that contains one FrameLayout (fragment_view) to
 * FragmentContainerBinding. fromRoot maps two slots, builds the binding, clears the root tag, tags
 * the root with the binding and schedules a first rebind. The remaining methods keep a single
 * dirty flag that is set to 1 on invalidation and cleared to 0 on execution.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.litzmo.smartz.R;

public final class FragmentContainerBinding2 extends FragmentContainerBinding
{
    public FragmentContainerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, FrameLayout framelayout)
    {
        super(bindingComponent, view, framelayout);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static FragmentContainerBinding2 fromRoot(View view) {
        FragmentContainerBinding2 result;
        // Two slots: the root is slot 0 and fragment_view is slot 1.
        Object[] mapped = mapBindings(null, view, 2, null, viewIdMap);
        FrameLayout cameraLayout = (FrameLayout) mapped[1];
        FragmentContainerBinding2 scanBike = new FragmentContainerBinding2(null, view, cameraLayout);
        // result and scanBike refer to the same object, so the calls below all act on one binding.
        result = scanBike;
        // The field has no initializer and would read 0, which hasPendingBindings treats as clean.
        // -1 keeps the binding pending until invalidateAll sets it to 1.
        scanBike.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        scanBike.invalidateAll();
        return scanBike;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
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
            // The flag is set before requestRebind so that a pending check made before the rebind
            // runs still sees the change.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public long mDirtyFlags;
    public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fragment_view, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
