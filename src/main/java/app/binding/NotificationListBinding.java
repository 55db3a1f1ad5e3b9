/*
 * Binds a notification screen with a title, a divider, a SwipeRefreshLayout and a
 * FragmentContainerView for the content. fromRoot() maps five slots by id and passes only the
 * content container and the refresh layout to RefreshContainerBindingBase; the title and divider
 * are cast but not kept. No variables or observed fields exist, so a rebind pass just clears
 * mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.litzmo.smartz.R;

public final class NotificationListBinding extends RefreshContainerBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Slots 1 to 4 follow this order, with slot 0 left for the root layout.
        sViewsWithIds.put(R.id.notification_title, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.content_view, 4);
    }

    public NotificationListBinding(DataBindingComponent bindingComponent, @NonNull View root, FragmentContainerView contentView,
            SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, contentView, swipeRefresh);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NotificationListBinding fromRoot(View view) {
        NotificationListBinding result;
        // Five slots: the root plus four ids.
        Object[] mapped = mapBindings(null, view, 5, null, sViewsWithIds);
        FragmentContainerView listContainer = (FragmentContainerView) mapped[4];
        View divider = (View) mapped[2];
        TextView titleText = (TextView) mapped[1];
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) mapped[3];
        // Base order is content then refresh, so slot 4 (content_view) comes before slot 3
        // (swipe_refresh).
        NotificationListBinding notificationList = new NotificationListBinding(null, view, listContainer, refreshLayout);
        result = notificationList;
        // -1 marks every bit dirty until invalidateAll() sets the word to 0x1.
        notificationList.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        result.setRootTag(view);
        notificationList.invalidateAll();
        return notificationList;
    }

    /**
     * Assigns 0x1 rather than ORing, then requests a rebind outside the lock.
     */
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
     * The pass has no views to set; it only clears the word.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Rejects every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
