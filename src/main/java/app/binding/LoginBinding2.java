/*
 * Binds a login screen with a pager, a create-account button, a Google sign-in button and a
 * content text. It has no bound variables, so executeBindings only clears dirtyFlags. The
 * constructor maps 8 slots through viewIds and passes four views to PagerBinding. It casts the
 * rest, so a view of another type throws ClassCastException during construction. invalidateAll
 * sets the flags to 1 and requests a rebind.
 */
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
    /**
     * Gives ids for slots 1 to 7. Slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray viewIds;

    public LoginBinding2(View root) {
        // 8 is one above the highest slot read, 7.
        this(root, mapBindings(null, root, 8, null, viewIds));
    }

    // Binds the views mapped once from the layout.
    private LoginBinding2(View root, Object[] bindings) {
        // The order is create_account_btn, google_sign_btn, login_content, then view_page.
        super(null, root, (Button) bindings[4], (ImageView) bindings[6], (TextView) bindings[7], (ViewPager) bindings[2]);
        // The remaining mapped views are only type-checked.
        ConstraintLayout bottomLayout = (ConstraintLayout) bindings[3];
        TextView contentText = (TextView) bindings[5];
        ImageView headerImage = (ImageView) bindings[1];
        // invalidateAll() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.imageView5, 1);
        viewIds.put(R.id.view_page, 2);
        viewIds.put(R.id.bottom_layout, 3);
        viewIds.put(R.id.create_account_btn, 4);
        viewIds.put(R.id.content_txt, 5);
        viewIds.put(R.id.google_sign_btn, 6);
        viewIds.put(R.id.login_content, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused.
        return false;
    }
}
