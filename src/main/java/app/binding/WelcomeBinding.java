/*
 * Binds a welcome screen layout with no variables. fromRoot() maps eight slots, passes the start
 * button and the welcome_name text to the parent binding, tags the root and invalidates;
 * executeBindings() only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.litzmo.smartz.R;

public final class WelcomeBinding extends ButtonTextBinding {

    /**
     * Ids map to slots 1 to 7. Slot 0 is the root ConstraintLayout, whose tag is the only one
     * fromRoot() clears.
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

    public WelcomeBinding(DataBindingComponent bindingComponent, View root, Button actionButton, TextView title) {
        super(bindingComponent, root, actionButton, title);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static WelcomeBinding fromRoot(View view) {
        // Eight slots cover the root plus the seven ids above. Each cast throws ClassCastException
        // if the layout places another view type in that slot, for example anything other than a
        // Space at slot 2.
        Object[] mapped = mapBindings(null, view, 8, null, sViewsWithIds);
        View background = (View) mapped[5];
        Space topSpace = (Space) mapped[2];
        AppCompatImageView logoImage = (AppCompatImageView) mapped[1];
        Button startButton = (Button) mapped[7];
        TextView subtitleText = (TextView) mapped[4];
        TextView versionText = (TextView) mapped[6];
        TextView titleText = (TextView) mapped[3];
        // start_btn (slot 7) becomes the action button and welcome_name (slot 3) becomes the
        // title, in the order the constructor takes them.
        WelcomeBinding welcome = new WelcomeBinding(null, view, startButton, titleText);
        welcome.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        welcome.setRootTag(view);
        // This sets the flag to 1 and calls requestRebind(), which schedules the pass that ends in
        // executeBindings().
        welcome.invalidateAll();
        return welcome;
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
            // One bit is enough because this binding holds no variables. Any nonzero value makes
            // hasPendingBindings() return true.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // This always returns false, so an observable change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
