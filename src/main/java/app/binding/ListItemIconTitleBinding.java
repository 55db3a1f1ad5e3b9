/*
 * Binds a list row made of an icon and a title. fromRoot() maps three slots by id and passes the
 * title and icon to TitledIconBindingBase with a null binding component. It then clears the root
 * tag, attaches the binding to the root and requests a rebind. There are no variables and no
 * observed fields, so a rebind pass only zeroes mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class ListItemIconTitleBinding extends TitledIconBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Slot 1 is R.id.icon and slot 2 is R.id.title; slot 0 is the root layout.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public ListItemIconTitleBinding(@NonNull View root, @NonNull TextView titleView, @NonNull AppCompatImageView iconView, DataBindingComponent bindingComponent) {
        super(root, titleView, iconView, bindingComponent);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ListItemIconTitleBinding fromRoot(View view) {
        ListItemIconTitleBinding result;
        // Three slots: the root plus the two ids.
        Object[] mapped = mapBindings(null, view, 3, null, sViewsWithIds);
        AppCompatImageView statusIcon = (AppCompatImageView) mapped[1];
        TextView titleText = (TextView) mapped[2];
        // Here the root comes first, the title second and the icon third, with null last. This
        // order differs from DiagnosisResultBinding.fromRoot.
        ListItemIconTitleBinding diagnosing = new ListItemIconTitleBinding(view, titleText, statusIcon, null);
        result = diagnosing;
        // Starts fully dirty; invalidateAll() then narrows the word to 0x1.
        diagnosing.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        diagnosing.invalidateAll();
        return diagnosing;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag word, so hasPendingBindings() reports false until the next
     * invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, since this row exposes no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
