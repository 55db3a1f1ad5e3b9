package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class NotificationItemBindingImpl extends NotificationItemBinding {

    public static final SparseIntArray viewsWithIds;

    /**
     * Only invalidateAll() sets bit 1, and n() never reports a change, so nothing else dirties this binding.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content_view, 1);
        sparseIntArray.put(R.id.icon, 2);
        sparseIntArray.put(R.id.title, 3);
        sparseIntArray.put(R.id.date, 4);
        sparseIntArray.put(R.id.content, 5);
    }

    public NotificationItemBindingImpl(DataBindingComponent component, View view, TextView textView, TextView textView2,
            AppCompatImageView appCompatImageView, TextView textView3) {
        super(component, view, textView, textView2, appCompatImageView, textView3);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NotificationItemBindingImpl fromRoot(View view) {
        NotificationItemBindingImpl result;
        // A count of 6 is one above the highest slot read (5, the content text).
        Object[] mapped = mapBindings(null, view, 6, null, viewsWithIds);
        TextView contentText = (TextView) mapped[5];
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[1];
        TextView dateText = (TextView) mapped[4];
        AppCompatImageView iconImage = (AppCompatImageView) mapped[2];
        TextView titleText = (TextView) mapped[3];
        NotificationItemBindingImpl notificationItem = new NotificationItemBindingImpl(null, view, titleText,
                contentText, iconImage, dateText);
        result = notificationItem;
        notificationItem.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        notificationItem.invalidateAll();
        return notificationItem;
    }

    /**
     * There are no bound variables; the pass only clears the flags, after which hasPendingBindings() returns false
     * until the next invalidateAll().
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
