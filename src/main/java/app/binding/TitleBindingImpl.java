package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class TitleBindingImpl extends TitleBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only invalidateAll() sets a bit, and n() always returns false, so the flags change only through invalidateAll() and
     * executeBindings().
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
    }

    public TitleBindingImpl(DataBindingComponent component, View view, TextView textView) {
        super(component, view, textView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TitleBindingImpl fromRoot(View view) {
        TitleBindingImpl result;
        // A count of 2 is one above the single child slot read (1, the title).
        Object[] mapped = mapBindings(null, view, 2, null, viewsWithIds);
        TextView titleText = (TextView) mapped[1];
        TitleBindingImpl bikeInfoTitle = new TitleBindingImpl(null, view, titleText);
        result = bikeInfoTitle;
        bikeInfoTitle.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        bikeInfoTitle.invalidateAll();
        return bikeInfoTitle;
    }

    /**
     * Nothing is bound; the pass just clears the flags, so hasPendingBindings() returns false afterwards.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i4) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
