package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.litzmo.smartz.R;

public final class CardBinding extends TitleContentBindingBase
{

    /**
     * Views are passed in directly, and this constructor does not call invalidateAll.
     */
    public CardBinding(androidx.databinding.d_2 bindingComponent, View view, TextView textview, TextView textview1)
    {
        super(bindingComponent, view, textview, textview1);
    }

    @Override
    public final void executeBindings()
    {
        // Nothing is bound to views; clearing the flags is all that ends a pending rebind.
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
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object)
    {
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
        viewIdMap.put(R.ViewIds.card_view, 1);
        viewIdMap.put(R.ViewIds.background, 2);
        viewIdMap.put(R.ViewIds.title, 3);
        viewIdMap.put(R.ViewIds.content, 4);
    }
}
