/*
 * Binds a profile form whose state comes from eight inherited nullable Boolean fields, each with
 * one dirty bit from 1 to 128, plus bit 256 for a full refresh. fromRoot() maps sixteen view
 * slots, builds the binding and calls invalidateAll(), which schedules a pass that recomputes
 * every group. executeBindings() snapshots the flags under the lock and derives enabled states,
 * two backgrounds and one visibility from the fields. It then writes to the views only for the
 * groups whose bits were set. No variables or observable fields are accepted.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.appcompat.content.res.AppCompatResources;
import app.misc.EditIconBinder;

import com.litzmo.smartz.R;

/**
 * 訪客暱稱編輯畫面。<br>
 * Screen for editing guest nicknames.<br>
 * Pantalla para editar apodos de invitados.<br>
 * ゲストのニックネームを編集する画面。
 */
public final class NicknameEditBinding extends ProfileFormBinding2 {
    /**
     * Slots 9 to 15 are found by id, and slots 0 to 8 are filled from the views' binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.create_account_content, 9);
        viewIdMap.put(R.id.create_account_content_guest, 10);
        viewIdMap.put(R.id.edit_nickname_view, 11);
        viewIdMap.put(R.id.edit_nickname, 12);
        viewIdMap.put(R.id.txt_nickname_limit, 13);
        viewIdMap.put(R.id.error_icon, 14);
        viewIdMap.put(R.id.format_error_txt, 15);
    }

    public long dirtyFlags;

    public NicknameEditBinding(
            DataBindingComponent component,
            View root,
            TextView submitButton,
            TextView emailLabel,
            AppCompatEditText nameEdit,
            AppCompatEditText emailEdit,
            AppCompatEditText passwordEdit,
            ConstraintLayout contentView,
            TextView nameErrorText,
            Button termButton,
            TextView formatErrorText,
            AppCompatImageView editIcon,
            TextView hintTermsText
    ) {
        super(
                component,
                root,
                submitButton,
                emailLabel,
                nameEdit,
                emailEdit,
                passwordEdit,
                contentView,
                nameErrorText,
                termButton,
                formatErrorText,
                editIcon,
                hintTermsText
        );
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static NicknameEditBinding fromRoot(View view) {
        // 16 slots cover indices 0 to 15. The local names don't follow the ids: slot 12, read as
        // confirmPasswordInput, is R.id.edit_nickname, and slot 9, read as agreementText, is
        // R.id.create_account_content.
        Object[] mapped = mapBindings(null, view, 16, null, viewIdMap);
        TextView errorText = (TextView) mapped[6];
        TextView accountHint = (TextView) mapped[4];
        TextView agreementText = (TextView) mapped[9];
        TextView privacyText = (TextView) mapped[10];
        AppCompatEditText accountInput = (AppCompatEditText) mapped[1];
        AppCompatEditText confirmPasswordInput = (AppCompatEditText) mapped[12];
        ConstraintLayout confirmPasswordLayout = (ConstraintLayout) mapped[11];
        AppCompatEditText passwordInput = (AppCompatEditText) mapped[2];
        AppCompatImageView confirmVisibilityIcon = (AppCompatImageView) mapped[14];
        ConstraintLayout agreementLayout = (ConstraintLayout) mapped[8];
        TextView confirmHint = (TextView) mapped[15];
        Button nextButton = (Button) mapped[7];
        TextView passwordHint = (TextView) mapped[5];
        AppCompatImageView passwordVisibilityIcon = (AppCompatImageView) mapped[3];
        TextView confirmLabel = (TextView) mapped[13];
        NicknameEditBinding profile = new NicknameEditBinding(null, view, errorText, accountHint, accountInput,
                confirmPasswordInput, passwordInput, agreementLayout, confirmHint, nextButton, passwordHint,
                passwordVisibilityIcon, confirmLabel);
        // invalidateAll() below overwrites this with 256.
        profile.dirtyFlags = -1L;
        // Tags are cleared on the tag-mapped views, and afterwards setRootTag() stores this
        // binding on the root.
        profile.errorText.setTag(null);
        accountHint.setTag(null);
        accountInput.setTag(null);
        passwordInput.setTag(null);
        agreementLayout.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        nextButton.setTag(null);
        passwordHint.setTag(null);
        passwordVisibilityIcon.setTag(null);
        profile.setRootTag(view);
        profile.invalidateAll();
        return profile;
    }

    // Applies pending changes to the bound views; a null value counts as valid.
    @Override
    public final void executeBindings() {
        long flags;
        Boolean termsChecked;
        Boolean nameValid;
        Boolean formVisible;
        Boolean phoneValid;
        Boolean emailValid;
        Boolean passwordValid;
        Boolean termTitleEnabled;
        Boolean loading;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The fields are copied into locals after the snapshot, and each group below works only
        // from these copies.
        termsChecked = this.mTermsAccepted;
        formVisible = this.mFormVisible;
        nameValid = this.mNameValid;
        phoneValid = this.mPhoneValid;
        termTitleEnabled = this.mErrorVisible;
        passwordValid = this.mPasswordValid;
        loading = this.mAvatarEnabled;
        emailValid = this.mEmailValid;

        boolean hasSubmitEnabled;
        // These defaults stand for groups whose bits are clear. Their values are never written to
        // a view, because each write at the end checks the same mask.
        int formVisibility = 0;
        boolean isSubmitEnabled = false;
        Drawable submitBackground = null;
        Drawable loadingBackground = null;
        boolean termsButtonVisibility = false;
        boolean showEditIcon = false;
        boolean labelEmailEnabled = false;
        boolean labelNameEnabled = false;
        boolean loadingDrawableVisible = false;

        // Each mask pairs one field's bit with 256, the bit invalidateAll() sets. For example, 257 = 256 | 1
        // and 384 = 256 | 128. A full rebind therefore recomputes every group, while a single
        // field change recomputes only its own group.
        if ((flags & 257) != 0) {
            // Each group first records whether its field is null. The combining steps further down
            // rely on this result and call booleanValue() only when it is false.
            hasSubmitEnabled = termsChecked == null;
            if ((flags & 257) != 0) {
                flags |= hasSubmitEnabled ? (long) 262144 : (long) 131072;
            }
        } else {
            hasSubmitEnabled = false;
        }

        if ((flags & 258) != 0) {
            termsButtonVisibility = formVisible == null;
            if ((flags & 258) != 0) {
                flags |= termsButtonVisibility ? (long) 1073741824 : (long) 536870912;
            }
        }

        if ((flags & 260) != 0) {
            // isSubmitEnabled is reused. Here it holds the null test for mNameValid, which the
            // mNameValid step below reads before the terms group and then the password group
            // overwrite it.
            isSubmitEnabled = nameValid == null;
            if ((flags & 260) != 0) {
                flags |= isSubmitEnabled ? (long) 16384 : (long) 8192;
            }
        }

        boolean phoneVisible = false;
        if ((flags & 264) != 0) {
            phoneVisible = phoneValid == null;
            if ((flags & 264) != 0) {
                flags |= phoneVisible ? (long) 4096 : (long) 2048;
            }
        }

        boolean formVisibilityFlag = false;
        if ((flags & 272) != 0) {
            formVisibilityFlag = termTitleEnabled == null;
            if ((flags & 272) != 0) {
                flags |= formVisibilityFlag ? (long) 65536 : (long) 32768;
            }
        }

        boolean emailVisible = false;
        if ((flags & 288) != 0) {
            emailVisible = passwordValid == null;
            if ((flags & 288) != 0) {
                flags |= emailVisible ? (long) 268435456 : (long) 134217728;
            }
        }

        boolean emailLabelVisible = false;
        if ((flags & 320) != 0) {
            emailLabelVisible = loading == null;
            if ((flags & 320) != 0) {
                flags |= emailLabelVisible ? (long) 67108864 : (long) 33554432;
            }
        }

        boolean loadingVisible = false;
        if ((flags & 384) != 0) {
            loadingVisible = emailValid == null;
            if ((flags & 384) != 0) {
                flags |= loadingVisible ? (long) 4194304 : (long) 2097152;
            }
        }

        if ((flags & 264) != 0) {
            // Example: a null phoneValid gives phoneVisible true and so false, TRUE gives true and
            // FALSE gives false. The result enables hintText.
            showEditIcon = !phoneVisible && Boolean.TRUE.equals(phoneValid);
        }

        if ((flags & 260) != 0) {
            // Null or TRUE gives true and FALSE gives false. The value goes to
            // EditIconBinder.setEditIcon for avatarImage.
            labelEmailEnabled = isSubmitEnabled || nameValid.booleanValue();
        }

        if ((flags & 272) != 0) {
            // Only TRUE enables labelName; null and FALSE both disable it.
            labelNameEnabled = !formVisibilityFlag && Boolean.TRUE.equals(termTitleEnabled);
        }

        if ((flags & 257) != 0) {
            // Null or TRUE selects edit_block_main for nameEdit, and FALSE selects
            // edit_block_fail. The drawable is loaded with nameEdit's own context.
            isSubmitEnabled = hasSubmitEnabled || Boolean.TRUE.equals(termsChecked);
            if ((flags & 257) != 0) {
                flags |= isSubmitEnabled ? (long) 16777216 : (long) 8388608;
            }
            submitBackground = isSubmitEnabled
                    ? AppCompatResources.getDrawable(this.nameEdit.getContext(), R.drawable.edit_block_main)
                    : AppCompatResources.getDrawable(this.nameEdit.getContext(), R.drawable.edit_block_fail);
        }

        if ((flags & 384) != 0) {
            // This is true only when emailValid is non-null and true, and labelEmail is enabled
            // only then.
            loadingDrawableVisible = !(loadingVisible || !emailValid.booleanValue());
        }

        if ((flags & 288) != 0) {
            // submitButton is enabled only when passwordValid is TRUE; null and FALSE disable it.
            isSubmitEnabled = !emailVisible && passwordValid.booleanValue();
        }

        if ((flags & 320) != 0) {
            // The same rule as the nameEdit background applies to phoneEdit, using the field
            // copied into loading: null or TRUE picks edit_block_main.
            boolean loadingBackgroundMain = emailLabelVisible || loading.booleanValue();
            if ((flags & 320) != 0) {
                flags |= loadingBackgroundMain ? (long) 1024 : (long) 512;
            }
            loadingBackground = loadingBackgroundMain
                    ? AppCompatResources.getDrawable(this.phoneEdit.getContext(), R.drawable.edit_block_main)
                    : AppCompatResources.getDrawable(this.phoneEdit.getContext(), R.drawable.edit_block_fail);
        }

        if ((flags & 258) != 0) {
            // formHidden starts true so that a null formVisible hides the container; otherwise the
            // field's value decides. Example: FALSE leaves formVisibility at 0 (View.VISIBLE),
            // while TRUE or null sets 8 (View.GONE).
            boolean formHidden = true;
            if (!termsButtonVisibility) {
                formHidden = formVisible.booleanValue();
            }
            if ((flags & 258) != 0) {
                flags |= formHidden ? (long) 1048576 : (long) 524288;
            }
            if (formHidden) {
                formVisibility = 8;
            }
        }

        // All view writes come last, each under its group's mask, so a pass triggered by one
        // field, say bit 8 alone, touches only hintText.
        if ((flags & 384) != 0) {
            this.labelEmail.setEnabled(loadingDrawableVisible);
        }
        if ((flags & 272) != 0) {
            this.labelName.setEnabled(labelNameEnabled);
        }
        if ((flags & 288) != 0) {
            this.submitButton.setEnabled(isSubmitEnabled);
        }
        if ((flags & 257) != 0) {
            this.nameEdit.setBackground(submitBackground);
        }
        if ((flags & 320) != 0) {
            this.phoneEdit.setBackground(loadingBackground);
        }
        if ((flags & 258) != 0) {
            this.formContainer.setVisibility(formVisibility);
        }
        if ((flags & 264) != 0) {
            this.hintText.setEnabled(showEditIcon);
        }
        if ((flags & 260) != 0) {
            EditIconBinder.setEditIcon(this.avatarImage, labelEmailEnabled);
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is contained in every mask in executeBindings(), so one pass refreshes all eight groups.
            dirtyFlags = 256;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change dirties this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
