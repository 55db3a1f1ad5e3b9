/*
 * Abstract binding that holds a profile form's eleven views and eight nullable Boolean state
 * fields. The constructor stores each view as given and passes zero observed local fields to
 * ViewDataBinding. Nothing in this class reads or writes the Boolean fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileFormBinding2 extends ViewDataBinding {
    /**
     * Boolean wrappers, so each field can be null as well as true or false; they start null.
     */
    public Boolean mNameValid;
    public Boolean mEmailValid;
    public Boolean mPhoneValid;
    public Boolean mPasswordValid;
    public Boolean mTermsAccepted;
    public Boolean mErrorVisible;
    public Boolean mFormVisible;
    public Boolean mAvatarEnabled;

    @NonNull
    public final TextView labelName;
    @NonNull
    public final TextView labelEmail;
    @NonNull
    public final AppCompatEditText nameEdit;
    @NonNull
    public final AppCompatEditText emailEdit;
    @NonNull
    public final AppCompatEditText phoneEdit;
    @NonNull
    public final ConstraintLayout formContainer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final TextView statusText;

    /**
     * Arguments are stored one to one in parameter order. A caller that swaps two views of the
     * same type, such as nameEdit and emailEdit, gets them swapped without any error.
     */
    public ProfileFormBinding2(DataBindingComponent bindingComponent, View root
        , TextView labelName, TextView labelEmail, AppCompatEditText nameEdit
        , AppCompatEditText emailEdit, AppCompatEditText phoneEdit, ConstraintLayout formContainer
        , TextView errorText, Button submitButton, TextView hintText
        , AppCompatImageView avatarImage, TextView statusText
    ) {
        super(bindingComponent, root, 0);
        this.labelName = labelName;
        this.labelEmail = labelEmail;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.formContainer = formContainer;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
    }
}
