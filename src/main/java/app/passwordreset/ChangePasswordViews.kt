package app.passwordreset

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ChangePasswordBinding

// The change-password screen's code names ChangePasswordBinding's views by their role on this
// screen; the binding keeps the names of the base class it shares (BikeNameBindingBase).

/** The eye icon of the new password (slot 4; its icon follows hasBikeName). */
val ChangePasswordBinding.errorIcon: AppCompatImageView get() = nameIcon

/** The eye icon of the confirmation (slot 5; its icon follows hintVisible). */
val ChangePasswordBinding.clearIcon: AppCompatImageView get() = buttonClear

/** The new password, edit_new_password. */
val ChangePasswordBinding.editInput: AppCompatEditText get() = bikeNameInput

/** The confirmation, edit_confirm_password. */
val ChangePasswordBinding.nameInput: AppCompatEditText get() = editBikeName

/** confirm_btn. */
val ChangePasswordBinding.nextButton: Button get() = buttonNext

/** error_view, the row shown when the passwords are refused. */
val ChangePasswordBinding.rootLayout: ConstraintLayout get() = bikeNameFrame

/** error_content, the text of that row. */
val ChangePasswordBinding.errorText: TextView get() = inputErrorMessage

/** The new password's field as the refused-change observer marks it (SwitchObserver). */
val ChangePasswordBinding.footerText: AppCompatEditText get() = bikeNameInput
