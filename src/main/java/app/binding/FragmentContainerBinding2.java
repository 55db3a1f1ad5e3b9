package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.litzmo.smartz.R;

public final class FragmentContainerBinding2 extends FragmentContainerBinding
{
    /**
     * The FrameLayout is passed in directly, and this constructor does not call invalidateAll.
     */
    public FragmentContainerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, FrameLayout framelayout)
    {
        super(bindingComponent, view, framelayout);
    }
    public FragmentContainerBinding2(View root) {
        this(root, mapBindings(null, root, 2, null, viewIdMap));
    }

    private FragmentContainerBinding2(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Always false; no fields are observed.
        return false;
    }

    /**
     * There is no initializer, so this starts at 0 and nothing is pending until invalidateAll sets
     * bit 1.
     */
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
