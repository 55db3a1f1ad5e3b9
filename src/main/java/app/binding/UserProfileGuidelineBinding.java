package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.litzmo.smartz.R;

/**
 * Binds the profile layout whose id table puts guideline at index 8. UserProfileBinding uses the
 * same ids in another order, so indexes do not carry over between the two classes.
 */
public final class UserProfileGuidelineBinding extends AvatarRowBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.user_background, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.group_invisible, 3);
        sViewsWithIds.put(R.id.appointment_btn, 4);
        sViewsWithIds.put(R.id.user_img, 5);
        sViewsWithIds.put(R.id.profile_edit_btn, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.total_distance_title, 9);
        sViewsWithIds.put(R.id.total_distance_txt, 10);
        sViewsWithIds.put(R.id.total_distance_unit, 11);
        sViewsWithIds.put(R.id.activity_title, 12);
        sViewsWithIds.put(R.id.activity_count_txt, 13);
    }

    public UserProfileGuidelineBinding(DataBindingComponent bindingComponent, @NonNull View root, TextView firstText,
            ConstraintLayout contentLayout, ImageView firstImage, TextView secondText, ImageView secondImage,
            ShapeableImageView avatarImage, TextView thirdText) {
        super(bindingComponent, root, firstText, contentLayout, firstImage, secondText, secondImage, avatarImage,
                thirdText);
    }

    public UserProfileGuidelineBinding(View root) {
        this(root, mapBindings(null, root, 14, null, sViewsWithIds));
    }

    private UserProfileGuidelineBinding(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[13], (ConstraintLayout) bindings[2], (ImageView) bindings[6],
                (TextView) bindings[10], (ImageView) bindings[1], (ShapeableImageView) bindings[5], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag word to exactly 0x1, dropping any other bits, before requestRebind() runs outside the
     * lock.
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
        // The lock pairs with the writes in invalidateAll() and executeBindings(). Without it, a non-volatile long read
        // could see half of a 64-bit write.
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
