package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.d_2;

import com.litzmo.smartz.R;

public final class WelcomeBinding extends ButtonTextBinding {

    /**
     * Slots 1 to 7 hold the layout's view ids. Slot 0 is not mapped here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.square_img, 1);
        sViewsWithIds.put(R.id.space_on_img, 2);
        sViewsWithIds.put(R.id.welcome_name, 3);
        sViewsWithIds.put(R.id.welcome_content, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.welcome_content_2, 6);
        sViewsWithIds.put(R.id.start_btn, 7);
    }

    public WelcomeBinding(d_2 bindingComponent, View root, Button actionButton, TextView title) {
        super(bindingComponent, root, actionButton, title);
    }

    @Override
    public final void d() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void k() {
        synchronized(this) {
            // One bit is enough because this binding holds no variables. Any nonzero value makes
            // i() return true.
            mDirtyFlags = 1L;
        }
        p();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object observable) {
        return false;
    }

}
