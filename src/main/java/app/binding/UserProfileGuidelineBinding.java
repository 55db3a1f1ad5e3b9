/*
 * Binds the same profile header views as UserProfileBinding, but lists the guideline id before the
 * total distance ids, which shifts their slots. fromRoot() maps fourteen slots and keeps the root
 * layout in a local to clear its tag. It passes seven views to AvatarRowBindingBase and requests a
 * first rebind. No variables or observed fields exist, so the rebind pass only clears mDirtyFlags.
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
        // Guideline takes slot 8 here, so total_distance_title, total_distance_txt and
        // total_distance_unit take slots 9, 10 and 11, one higher than in UserProfileBinding.
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.total_distance_title, 9);
        sViewsWithIds.put(R.id.total_distance_txt, 10);
        sViewsWithIds.put(R.id.total_distance_unit, 11);
        sViewsWithIds.put(R.id.activity_title, 12);
        sViewsWithIds.put(R.id.activity_count_txt, 13);
    }

    /**
     * Passes the seven views to the base unchanged and in order.
     */
    public UserProfileGuidelineBinding(DataBindingComponent bindingComponent, @NonNull View root, TextView firstText,
            ConstraintLayout contentLayout, ImageView firstImage, TextView secondText, ImageView secondImage,
            ShapeableImageView avatarImage, TextView thirdText) {
        super(bindingComponent, root, firstText, contentLayout, firstImage, secondText, secondImage, avatarImage,
                thirdText);
    }

    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static UserProfileGuidelineBinding fromRoot(View view) {
        UserProfileGuidelineBinding profile;
        // Fourteen slots: the root plus thirteen ids.
        Object[] mapped = mapBindings(null, view, 14, null, sViewsWithIds);
        TextView totalText = (TextView) mapped[13];
        TextView totalLabel = (TextView) mapped[12];
        ImageView editIcon = (ImageView) mapped[4];
        // Slot 0 is the root layout, read into a local so its tag can be cleared below.
        ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
        ConstraintLayout infoLayout = (ConstraintLayout) mapped[2];
        Group statsGroup = (Group) mapped[3];
        View guideline = (View) mapped[8];
        ImageView badgeIcon = (ImageView) mapped[6];
        View nameText = (View) mapped[9];
        // Slot 10 is R.id.total_distance_txt here; the same view sits in slot 9 in
        // UserProfileBinding, so the indexes cannot be swapped between the two classes.
        TextView emailText = (TextView) mapped[10];
        TextView levelText = (TextView) mapped[11];
        ImageView backgroundImage = (ImageView) mapped[1];
        ShapeableImageView avatarImage = (ShapeableImageView) mapped[5];
        TextView greetingText = (TextView) mapped[7];
        // Slot to parameter: 13 is firstText, 2 is contentLayout, 6 is firstImage, 10 is
        // secondText, 1 is secondImage, 5 is avatarImage and 7 is thirdText.
        UserProfileGuidelineBinding tallProfile = new UserProfileGuidelineBinding(null, view, totalText, infoLayout,
                badgeIcon, emailText, backgroundImage, avatarImage, greetingText);
        profile = tallProfile;
        // Fully dirty until invalidateAll() below narrows the word to 0x1.
        tallProfile.mDirtyFlags = -1L;
        rootLayout.setTag(null);
        // Attaches the binding to the root after its tag is cleared, so later lookups on that root
        // return this binding.
        profile.setRootTag(view);
        tallProfile.invalidateAll();
        return tallProfile;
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

    /**
     * Clears the word; there are no views to update.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Accepts no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
