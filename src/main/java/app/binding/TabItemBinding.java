/*
 * Binds one tab's icon and label layout, which has no variables. fromRoot() maps the views into a
 * three-slot array, builds the binding with the label and icon, tags the root and invalidates it.
 * Afterwards executeBindings() just resets the flag that invalidateAll() set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class TabItemBinding extends IconTextBinding2 {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tab_icon, 1);
        sViewsWithIds.put(R.id.tab_txt, 2);
    }

    public TabItemBinding(View root, TextView text, AppCompatImageView icon, DataBindingComponent bindingComponent) {
        super(root, text, icon, bindingComponent);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TabItemBinding fromRoot(View view) {
        TabItemBinding result;
        Object[] mapped = mapBindings(null, view, 3, null, sViewsWithIds);
        AppCompatImageView tabIcon = (AppCompatImageView) mapped[1];
        TextView tabText = (TextView) mapped[2];
        // The arguments follow this class's constructor order (root, text, icon, component):
        // mapped[2] is tab_txt and mapped[1] is tab_icon.
        TabItemBinding tabItem = new TabItemBinding(view, tabText, tabIcon, null);
        result = tabItem;
        // invalidateAll() below replaces this with 1. Both values are nonzero, so
        // hasPendingBindings() is true from here until the first executeBindings().
        tabItem.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // This makes DataBindingUtil.getBinding() on the root return this binding.
        result.setRootTag(view);
        tabItem.invalidateAll();
        return tabItem;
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
            // One bit is enough because there are no variables. Any nonzero value makes hasPendingBindings() return
            // true.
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
        // No variable id is accepted, so any caller that sets a variable on this binding gets
        // false back.
        return false;
    }
}
