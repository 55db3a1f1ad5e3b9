package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.d_2;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.litzmo.smartz.R;

/**
 * Binding for a swipe-to-refresh screen whose content sits in a FragmentContainerView.
 */
public final class NotificationListBinding extends RefreshContainerBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.notification_title, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        // content_view is index 4 here but index 2 in the profile tables, because each table is
        // local to its class.
        sViewsWithIds.put(R.id.content_view, 4);
    }

    /**
     * contentView comes before swipeRefresh, the reverse of their table order (4, then 3).
     */
    public NotificationListBinding(d_2 bindingComponent, @NonNull View root, FragmentContainerView contentView,
            SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, contentView, swipeRefresh);
    }

    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
