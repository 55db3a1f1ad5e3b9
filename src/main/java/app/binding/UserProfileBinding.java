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
 * Same constructor and base as UserProfileGuidelineBinding, but guideline sits at index 11 here,
 * after the distance entries at 8–10, so the two tables are not interchangeable.
 */
public final class UserProfileBinding extends AvatarRowBindingBase {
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
        sViewsWithIds.put(R.id.total_distance_title, 8);
        sViewsWithIds.put(R.id.total_distance_txt, 9);
        sViewsWithIds.put(R.id.total_distance_unit, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.activity_title, 12);
        sViewsWithIds.put(R.id.activity_count_txt, 13);
    }

    /**
     * Arguments pass through to the base in the same order. Three TextViews and two ImageViews
     * share types, so a swap still compiles.
     */
    public UserProfileBinding(DataBindingComponent bindingComponent, @NonNull View root, TextView firstText,
            ConstraintLayout contentLayout, ImageView firstImage, TextView secondText, ImageView secondImage,
            ShapeableImageView avatarImage, TextView thirdText) {
        super(bindingComponent, root, firstText, contentLayout, firstImage, secondText, secondImage, avatarImage,
                thirdText);
    }

    public UserProfileBinding(View root) {
        this(root, mapBindings(null, root, 14, null, sViewsWithIds));
    }

    private UserProfileBinding(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[13], (ConstraintLayout) bindings[2], (ImageView) bindings[6],
                (TextView) bindings[9], (ImageView) bindings[1], (ShapeableImageView) bindings[5], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Read under the same lock as the writes in invalidateAll() and executeBindings(), so a 64-bit write is never seen
        // half done.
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
