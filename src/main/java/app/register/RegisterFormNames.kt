/*
 * Gives the registration bindings' views and variables, and the two BikonnectException kinds,
 * names by their role on these screens. Each val only returns the binding's own field, so it
 * always reflects the current binding. Each var reads the generated field directly. On write it
 * stores the value and then calls invalidateAll, which marks every expression of the layout dirty
 * and requests a rebind. The views change on that rebind, not inside the setter, and several
 * writes in a row are applied together.
 */
package app.register

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.NicknameEditBinding
import app.binding.ProfileFormBaseBinding
import com.google.android.material.tabs.TabLayout
import tw.com.prinevia.bikonnect2.api.BikonnectException

// The registration screens' code names the views and variables of their bindings (and the parts
// of BikonnectException it shows) by their role on these screens; the binding classes keep the
// names of their shared base classes. The binding variables are plain fields with no setters,
// so writing one here rebinds the views.

// Create account (fragment_create_account_fill, NicknameEditBinding).

/** edit_nickname. */
val NicknameEditBinding.editNickname: AppCompatEditText get() = emailEdit

/** The e-mail field (slot 1; its frame follows termsAccepted). */
val NicknameEditBinding.editEmail: AppCompatEditText get() = nameEdit

/** The password field (slot 2; its frame follows formLoading, the password check). */
val NicknameEditBinding.editPassword: AppCompatEditText get() = phoneEdit

/** Whether the password is masked; drives the eye icon. */
var NicknameEditBinding.nameValid: Boolean?
    get() = mNameValid
    set(value) { mNameValid = value; invalidateAll() }

/**
 * From here to formVisible, each property maps to the generated field of its own name with an m
 * prefix; formLoading and submitEnabled below do not.
 */
var NicknameEditBinding.emailValid: Boolean?
    get() = mEmailValid
    set(value) { mEmailValid = value; invalidateAll() }

var NicknameEditBinding.phoneValid: Boolean?
    get() = mPhoneValid
    set(value) { mPhoneValid = value; invalidateAll() }

var NicknameEditBinding.passwordValid: Boolean?
    get() = mPasswordValid
    set(value) { mPasswordValid = value; invalidateAll() }

var NicknameEditBinding.termsAccepted: Boolean?
    get() = mTermsAccepted
    set(value) { mTermsAccepted = value; invalidateAll() }

var NicknameEditBinding.formVisible: Boolean?
    get() = mFormVisible
    set(value) { mFormVisible = value; invalidateAll() }

/** The password check's result; false frames the password field as failed. */
var NicknameEditBinding.formLoading: Boolean?
    get() = mAvatarEnabled
    set(value) { mAvatarEnabled = value; invalidateAll() }

/** The e-mail check's result. */
var NicknameEditBinding.submitEnabled: Boolean?
    get() = mErrorVisible
    set(value) { mErrorVisible = value; invalidateAll() }

// Fill information (activity_fill_information, ProfileFormBinding).

val ProfileFormBaseBinding.toolbar: Toolbar get() = toolBar

val ProfileFormBaseBinding.tabLayout: TabLayout get() = genderTab

/** The birthday row, which opens the date picker. */
val ProfileFormBaseBinding.headerView: View get() = birthdayBtn

/** The weight row, which opens the weight picker. */
val ProfileFormBaseBinding.bottomLayout: ConstraintLayout get() = weightBtn

/** The height row, which opens the height picker. */
val ProfileFormBaseBinding.formContainer: ConstraintLayout get() = heightBtn

/** skip_btn. */
val ProfileFormBaseBinding.unitLabel: TextView get() = skipBtn

/**
 * confirmBtn, the button that canProceed enables.
 */
val ProfileFormBaseBinding.confirmButton: Button get() = confirmBtn

/**
 * ChangePasswordBinding also has a nameInput in app.passwordreset; the receiver type decides which
 * one a call reaches.
 */
val ProfileFormBaseBinding.nameInput: AppCompatEditText get() = editBirthday

val ProfileFormBaseBinding.weightInput: AppCompatEditText get() = editWeight

val ProfileFormBaseBinding.heightInput: AppCompatEditText get() = editHeight

/** Enables confirm_btn. */
var ProfileFormBaseBinding.canProceed: Boolean?
    get() = isEnabled
    set(value) { isEnabled = value; invalidateAll() }

// The server's refusals.

val BikonnectException.Api.code: String get() = firstCode

@get:StringRes
val BikonnectException.Api.messageRes: Int get() = getErrorStringRes()

/**
 * fieldName and fields both call getFieldNames() on every read, so the two always return the same
 * string.
 */
val BikonnectException.Field.fieldName: String get() = getFieldNames()

val BikonnectException.Field.fields: String get() = getFieldNames()
