/*
 * Binds a user profile header: background, avatar, name, total distance with its title and unit,
 * activity count and a few buttons. fromRoot() maps fourteen slots by id and passes seven of them
 * to AvatarRowBindingBase in its parameter order. It then clears the root tag, attaches the
 * binding to the root and requests a rebind. With no variables and no observed fields, the rebind
 * pass only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.litzmo.smartz.R;

public final class UserProfileBinding extends AvatarRowBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Slots 1 to 13 follow this order; here guideline is slot 11, after the three total
        // distance ids.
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
     * Forwards the seven views unchanged and in the same order.
     */
    public UserProfileBinding(DataBindingComponent bindingComponent, @NonNull View root, TextView firstText,
            ConstraintLayout contentLayout, ImageView firstImage, TextView secondText, ImageView secondImage,
            ShapeableImageView avatarImage, TextView thirdText) {
        super(bindingComponent, root, firstText, contentLayout, firstImage, secondText, secondImage, avatarImage,
                thirdText);
    }

    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static UserProfileBinding fromRoot(View view) {
        UserProfileBinding profile;
        // Fourteen slots: the root plus thirteen ids.
        Object[] mapped = mapBindings(null, view, 14, null, sViewsWithIds);
        TextView totalText = (TextView) mapped[13];
        TextView totalLabel = (TextView) mapped[12];
        ImageView editIcon = (ImageView) mapped[4];
        ConstraintLayout infoLayout = (ConstraintLayout) mapped[2];
        Group statsGroup = (Group) mapped[3];
        View guideline = (View) mapped[11];
        ImageView badgeIcon = (ImageView) mapped[6];
        // Slot 8 is R.id.total_distance_title, read here as a plain View.
        View nameText = (View) mapped[8];
        TextView emailText = (TextView) mapped[9];
        TextView levelText = (TextView) mapped[10];
        ImageView backgroundImage = (ImageView) mapped[1];
        ShapeableImageView avatarImage = (ShapeableImageView) mapped[5];
        TextView greetingText = (TextView) mapped[7];
        // Slot to parameter: 13 (activity_count_txt) is firstText, 2 (content_view) is
        // contentLayout, 6 (profile_edit_btn) is firstImage, 9 (total_distance_txt) is secondText,
        // 1 (user_background) is secondImage, 5 (user_img) is avatarImage and 7 (user_name) is
        // thirdText.
        UserProfileBinding defaultProfile = new UserProfileBinding(null, view, totalText, infoLayout, badgeIcon,
                emailText, backgroundImage, avatarImage, greetingText);
        profile = defaultProfile;
        // Fully dirty until invalidateAll() sets the word to 0x1.
        defaultProfile.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        profile.setRootTag(view);
        defaultProfile.invalidateAll();
        return defaultProfile;
    }

    /**
     * Assigns 0x1 instead of ORing, then requests a rebind outside the lock.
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

    /**
     * Nothing to bind; clearing the word makes hasPendingBindings() return false.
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
