package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.litzmo.smartz.R;

public final class LoginBinding2 extends PagerBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public LoginBinding2(View root) {
        // The constructor reads bindings[0] through bindings[7], so the count must stay one above
        // the largest index in viewIds.
        this(root, ViewDataBinding.m(root, 8, null, viewIds));
    }

    // Binds the views mapped once from the layout.
    private LoginBinding2(View root, Object[] bindings) {
        // These indexes must match viewIds: 4 create_account_btn, 6 google_sign_btn, 7
        // login_content, 2 view_page.
        super(null, root, (Button) bindings[4], (ImageView) bindings[6], (TextView) bindings[7], (ViewPager) bindings[2]);
        // The remaining mapped views are only type-checked.
        ConstraintLayout bottomLayout = (ConstraintLayout) bindings[3];
        TextView contentText = (TextView) bindings[5];
        ImageView headerImage = (ImageView) bindings[1];
        // k() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        k();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        p();
    }

    static {
        // Indexes start at 1 because index 0 is the root layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.ViewIds.imageView5, 1);
        viewIds.put(R.ViewIds.view_page, 2);
        viewIds.put(R.ViewIds.bottom_layout, 3);
        viewIds.put(R.ViewIds.create_account_btn, 4);
        viewIds.put(R.ViewIds.content_txt, 5);
        viewIds.put(R.ViewIds.google_sign_btn, 6);
        viewIds.put(R.ViewIds.login_content, 7);
    }
}
