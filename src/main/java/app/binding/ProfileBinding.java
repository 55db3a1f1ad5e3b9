/*
 * Binds the profile layout and enables uploadButton from the boxed selected flag. fromRoot() maps
 * eleven slots and builds the binding. setSelected() marks bit 0x1 and invalidateAll() sets 0x2.
 * executeBindings() clears both and pushes the flag to the button.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

public final class ProfileBinding extends PhotoListBinding {
    /**
     * Id-to-slot map for slots 2 to 10. Slots 0 and 1, the root and logoutButton, are not listed
     * and come from their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * This constructor leaves mDirtyFlags at 0 and does not call invalidateAll().
     */
    public ProfileBinding(DataBindingComponent bindingComponent, View root, RecyclerView photoList, Button uploadButton, Toolbar navToolbar, ImageView backImage, ImageView editImage, ShapeableImageView photoImage, ImageView closeImage) {
        super(bindingComponent, root, photoList, uploadButton, navToolbar, backImage, editImage, photoImage, closeImage);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ProfileBinding fromRoot(View view) {
        // 11 is one above the highest slot, 10.
        Object[] mapped = mapBindings(null, view, 11, null, sViewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        RecyclerView profileList = (RecyclerView) mapped[10];
        Button logoutButton = (Button) mapped[1];
        View divider = (View) mapped[9];
        Toolbar toolbar = (Toolbar) mapped[5];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        ImageView backgroundImage = (ImageView) mapped[4];
        ImageView cameraIcon = (ImageView) mapped[8];
        ShapeableImageView avatarImage = (ShapeableImageView) mapped[6];
        ImageView editIcon = (ImageView) mapped[7];
        // The arguments are positional: slot 10 becomes photoList, slot 1 uploadButton, slot 5
        // navToolbar, slot 4 backImage, slot 8 editImage, slot 6 photoImage and slot 7 closeImage.
        ProfileBinding userProfile = new ProfileBinding(null, view, profileList, logoutButton,
                toolbar, backgroundImage, cameraIcon, avatarImage, editIcon);
        userProfile.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Clears the binding tag used to find the button.
        logoutButton.setTag(null);
        userProfile.setRootTag(view);
        userProfile.invalidateAll();
        return userProfile;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selectedNull = false;

        Boolean selectedId = this.selected;

        boolean enabled = false;
        // 0x3 covers both a setSelected() change and a full refresh. Bits 0x4 and 0x8 go only into
        // this local copy and are not read afterwards.
        if ((dirtyFlags & 0x3L) != 0) {

            if (selectedId == null) {
                selectedNull = true;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(selectedNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        // Unboxing happens only for a non-null flag, so null leaves enabled false. Example:
        // setSelected(TRUE) sets 0x1, enabled becomes true and the button is enabled, while
        // setSelected(null) disables it.
        if ((dirtyFlags & 0x3L) != 0 && !selectedNull) {
            enabled = selectedId;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            uploadButton.setEnabled(enabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The assignment drops a pending 0x1, but 0x3 still matches 0x2, so selected is
                // reread anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        return false;
    }

    @Override
    public final void setSelected(Boolean Selected) {
        // The field is written before the flag, so the rebind requested below reads the new value.
        this.selected = Selected;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.tool_view, 3);
        sViewsWithIds.put(R.id.user_background, 4);
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.user_img, 6);
        sViewsWithIds.put(R.id.user_img_edit, 7);
        sViewsWithIds.put(R.id.user_background_edit, 8);
        sViewsWithIds.put(R.id.title_divider, 9);
        sViewsWithIds.put(R.id.info_list, 10);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the enabled variable is accepted, and it is routed to setSelected(). A non-Boolean
        // value fails the cast with a ClassCastException.
        if (variableId == com.litzmo.smartz.BR.enabled) { setSelected((Boolean) variable); return true; }
        return false;
    }
}
