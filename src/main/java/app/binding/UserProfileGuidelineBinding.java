package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.d_2;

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

    public UserProfileGuidelineBinding(d_2 bindingComponent, @NonNull View root, TextView firstText,
            ConstraintLayout contentLayout, ImageView firstImage, TextView secondText, ImageView secondImage,
            ShapeableImageView avatarImage, TextView thirdText) {
        super(bindingComponent, root, firstText, contentLayout, firstImage, secondText, secondImage, avatarImage,
                thirdText);
    }

    /**
     * Sets the flag word to exactly 0x1, dropping any other bits, before p() runs outside the
     * lock.
     */
    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        p();
    }

    @Override
    public final boolean i() {
        // The lock pairs with the writes in k() and d(). Without it, a non-volatile long read
        // could see half of a 64-bit write.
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
