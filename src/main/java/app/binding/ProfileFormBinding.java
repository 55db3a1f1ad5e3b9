/*
 * Binds the profile form layout. fromRoot maps 18 slots through viewIds, passes the inputs,
 * buttons and toolbar to ProfileFormBaseBinding, and invalidates everything. The one bound value
 * is isEnabled, which executeBindings copies to confirmBtn's enabled state, counting null as
 * false. Nothing here sets bit 1 and setVariable accepts no ids. A new isEnabled therefore reaches
 * the button only on a pass started by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

public final class ProfileFormBinding extends ProfileFormBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds;

    public ProfileFormBinding(DataBindingComponent bindingComponent, View root, View birthdayBtn, Button confirmBtn, AppCompatEditText editBirthday, AppCompatEditText editWeight, AppCompatEditText editHeight, TabLayout genderTab, ConstraintLayout heightBtn, TextView skipBtn, Toolbar toolBar, ConstraintLayout weightBtn) {
        super(bindingComponent, root, birthdayBtn, confirmBtn, editBirthday, editWeight, editHeight, genderTab, heightBtn, skipBtn, toolBar, weightBtn);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static ProfileFormBinding fromRoot(View view) {
        // A count of 18 is one above the highest slot read (17, heightBtn).
        Object[] mapped = mapBindings(null, view, 18, null, viewIds);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        View birthdayBtn = (View) mapped[11];
        AppCompatImageView calenderImg = (AppCompatImageView) mapped[10];
        // Slot 1 has no id entry in viewIds. After the root, it is the only view whose tag is
        // cleared.
        Button submitButton = (Button) mapped[1];
        AppCompatEditText editBirthday = (AppCompatEditText) mapped[9];
        AppCompatEditText heightInput = (AppCompatEditText) mapped[15];
        AppCompatEditText weightInput = (AppCompatEditText) mapped[12];
        TabLayout genderTabs = (TabLayout) mapped[8];
        TextView genderLabel = (TextView) mapped[7];
        ConstraintLayout heightBtn = (ConstraintLayout) mapped[17];
        TextView heightUnit = (TextView) mapped[16];
        TextView skipBtn = (TextView) mapped[5];
        View titleDivider = (View) mapped[6];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        ConstraintLayout weightBtn = (ConstraintLayout) mapped[14];
        TextView weightLabel = (TextView) mapped[13];
        // weightInput comes before heightInput, matching the base constructor's editWeight,
        // editHeight order.
        ProfileFormBinding profileForm = new ProfileFormBinding(null, view, birthdayBtn, submitButton, editBirthday,
                weightInput, heightInput, genderTabs, heightBtn, skipBtn, toolbar, weightBtn);
        // -1 marks all bits until invalidateAll() below narrows the flags to 2.
        profileForm.dirtyFlags = -1L;
        submitButton.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        profileForm.setRootTag(view);
        profileForm.invalidateAll();
        return profileForm;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read after the flags are taken and cleared.
        Boolean isEnabled = this.isEnabled;
        boolean enabled = false;
        boolean isEnabledNull;
        // Mask 3 covers bits 1 and 2. invalidateAll() sets bit 2, so the button is always refreshed after invalidateAll().
        if ((3 & dirtyFlags) != 0) {
            isEnabledNull = isEnabled == null;
            if ((3 & dirtyFlags) != 0) {
                if (isEnabledNull) {
                    // Bits 8 and 4 only record which branch ran. Nothing reads them afterwards.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        } else {
            isEnabledNull = false;
        }
        // Example: flags 2 with isEnabled TRUE enables the button. With null, isEnabledNull is
        // true, enabled stays false and the button is disabled.
        if ((3 & dirtyFlags) != 0 && !isEnabledNull) {
            enabled = isEnabled;
        }
        if ((3 & dirtyFlags) != 0) {
            this.confirmBtn.setEnabled(enabled);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        // Slots 2 to 17. Slot 0 is the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.tool_view, 3);
        viewIds.put(R.id.tool_bar, 4);
        viewIds.put(R.id.skip_btn, 5);
        viewIds.put(R.id.title_divider, 6);
        viewIds.put(R.id.gender_txt, 7);
        viewIds.put(R.id.gender_tab, 8);
        viewIds.put(R.id.edit_birthday, 9);
        viewIds.put(R.id.calender_img, 10);
        viewIds.put(R.id.birthday_btn, 11);
        viewIds.put(R.id.edit_weight, 12);
        viewIds.put(R.id.weight_unit, 13);
        viewIds.put(R.id.weight_btn, 14);
        viewIds.put(R.id.edit_height, 15);
        viewIds.put(R.id.height_unit, 16);
        viewIds.put(R.id.height_btn, 17);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, including one for isEnabled.
        return false;
    }
}
