/*
 * Binds the login form to a LoginViewModel and an editable flag held by the base class. It writes
 * the email and password text, the state of each input, the visibility of the error layout and the
 * edit icon. Three LiveData fields of the view model are observed under local ids 0 to 2, and each
 * change sets its own dirty bit through onFieldChange. executeBindings takes a snapshot of the
 * bits, clears them and updates only the views whose inputs are dirty. invalidateAll sets bit 32,
 * which every mask contains, so a full rebind also attaches the two text watchers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BindingAdapters;
import app.core.SpeedBindingAdapter;
import androidx.databinding.InverseBindingListener;
import app.delegates.TaggedDelegate;
import app.login.LoginViewModel;
import app.misc.EditIconBinder;

import com.litzmo.smartz.R;

public final class LoginBinding extends LoginFormBinding
{
    public LoginBinding(View view)
    {
        // Fourteen slots: slot 0 is the root, slots 1 to 4 are absent from viewIdMap and are found
        // by their binding tags, and slots 5 to 13 come from viewIdMap.
        this(view, mapBindings(null, view, 14, null, viewIdMap));
    }

    private LoginBinding(View view, Object[] bindings)
    {
        // Slots 13, 11 and 7 are error_content_txt, forgot_password_txt and tool_bar according to
        // viewIdMap.
        super(null, view, (AppCompatEditText) bindings[1], (AppCompatEditText) bindings[2],
                (TextView) bindings[13], (ConstraintLayout) bindings[4], (TextView) bindings[11],
                (AppCompatImageView) bindings[3], (Toolbar) bindings[7]);
        // The private aliases are already set here, because field initializers run right after the
        // base constructor stores the views.
        accountInput.setTag(null);
        passwordInput.setTag(null);
        errorLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        editIcon.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 32, so the first pass binds every view and attaches the
        // watchers.
        invalidateAll();
    }

    // Dirty bits: 1 password state, 2 account state, 4 error shown,
    // 8 editable flag, 16 view model, 32 everything.
    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass.
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean editable = this.enabled;
        LoginViewModel viewModel = this.viewModel;
        // 0x28 is bits 8 and 32: either the editable flag changed or a full rebind is running.
        long editableDirty = dirty & 0x28L;
        boolean editableMissing;
        if (editableDirty != 0L) {
            editableMissing = editable == null;
            if (editableDirty != 0L) {
                dirty |= editableMissing ? 128L : 64L;
            }
        } else {
            editableMissing = false;
        }
        boolean passwordState;
        boolean accountState;
        String account;
        String password;
        int errorVisibility;
        // 0x37 covers every bit that touches the view model's values: 1, 2, 4, 16 and 32.
        if ((dirty & 0x37L) != 0L) {
            // 0x31 is the password state, a new view model or a full rebind.
            if ((dirty & 0x31L) != 0L) {
                androidx.lifecycle.MutableLiveData passwordStateData;
                if (viewModel != null) {
                    passwordStateData = viewModel.passwordState;
                } else {
                    passwordStateData = null;
                }
                // Registers the observer at local id 0, replacing any earlier one or dropping it
                // on null. A later change then arrives as onFieldChange case 0 and sets bit 1.
                updateLiveDataRegistration(0, passwordStateData);
                // Both a missing LiveData and a null value unbox to false.
                passwordState = ViewDataBinding.safeUnbox(
                        passwordStateData != null ? (Boolean) passwordStateData.getValue() : null);
            } else {
                passwordState = false;
            }
            if ((dirty & 0x32L) != 0L) {
                androidx.lifecycle.MutableLiveData accountStateData;
                if (viewModel != null) {
                    accountStateData = viewModel.accountState;
                } else {
                    accountStateData = null;
                }
                // Local id 1 sends account-state changes to bit 2.
                updateLiveDataRegistration(1, accountStateData);
                accountState = ViewDataBinding.safeUnbox(
                        accountStateData != null ? (Boolean) accountStateData.getValue() : null);
            } else {
                accountState = false;
            }
            // The text is read only when the view model changed or a full rebind runs, not when a
            // LiveData bit is set. Without a view model, both values stay null.
            if ((dirty & 0x30L) != 0L && viewModel != null) {
                account = viewModel.getEmail();
                password = viewModel.password;
            } else {
                account = null;
                password = null;
            }
            long errorDirty = dirty & 0x34L;
            if (errorDirty != 0L) {
                androidx.lifecycle.MutableLiveData errorShownData;
                if (viewModel != null) {
                    errorShownData = viewModel.errorShown;
                } else {
                    errorShownData = null;
                }
                // Local id 2 sends error-shown changes to bit 4.
                updateLiveDataRegistration(2, errorShownData);
                boolean errorShown = ViewDataBinding.safeUnbox(
                        errorShownData != null ? (Boolean) errorShownData.getValue() : null);
                if (errorDirty != 0L) {
                    dirty |= errorShown ? 512L : 256L;
                }
                // For example, an errorShown value of false or null gives GONE, and true gives
                // VISIBLE.
                if (!errorShown) {
                    errorVisibility = View.GONE;
                } else {
                    errorVisibility = View.VISIBLE;
                }
            } else {
                // This value is never applied, because setVisibility below runs only under the
                // same 0x34 mask.
                errorVisibility = 0;
            }
        } else {
            // None of these defaults reaches a view, because each use below is guarded by a mask
            // that lies inside 0x37.
            account = null;
            password = null;
            errorVisibility = 0;
            passwordState = false;
            accountState = false;
        }
        long iconDirty = 0x28L & dirty;
        // The short circuit keeps booleanValue from running on null. A null or true flag gives
        // true and false gives false; for example, editable null sets editableMissing, so
        // showEditIcon is true.
        boolean showEditIcon = iconDirty != 0L ? (editableMissing || editable.booleanValue()) : false;
        // Both texts are set together under 0x30, when the view model changed or a full rebind
        // runs.
        if ((0x30L & dirty) != 0L) {
            BindingAdapters.setText(accountInput, account);
            BindingAdapters.setText(passwordInput, password);
        }
        if ((dirty & 0x32L) != 0L) {
            SpeedBindingAdapter.setState(accountInput, accountState);
        }
        // The watchers are attached only on a full rebind (bit 32), not on every data change.
        if ((0x20L & dirty) != 0L) {
            BindingAdapters.setTextWatcher(accountInput, null, null, null, callbacks);
            BindingAdapters.setTextWatcher(passwordInput, null, null, null, changeCallback);
        }
        // 0x31 is the same mask that read passwordState, so the state written here is always
        // freshly computed.
        if ((dirty & 0x31L) != 0L) {
            SpeedBindingAdapter.setState(passwordInput, passwordState);
        }
        // 0x34 matches the mask under which errorVisibility was computed.
        if ((dirty & 0x34L) != 0L) {
            errorLayout.setVisibility(errorVisibility);
        }
        if (iconDirty != 0L) {
            EditIconBinder.setEditIcon(editIcon, showEditIcon);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 on its own is enough, because every mask in executeBindings contains 0x20.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    private boolean onChangeErrorShown(androidx.lifecycle.MutableLiveData data, int fieldId)
    {
        // Field id 0 is the value change that a LiveData observer reports. Other ids return false
        // and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this)
            {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordState(androidx.lifecycle.MutableLiveData data, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountState(androidx.lifecycle.MutableLiveData data, int fieldId)
    {
        if (fieldId == 0) {
            synchronized (this)
            {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The cases match the local ids given to updateLiveDataRegistration: 0 is the password
        // state, 1 the account state and 2 the error flag.
        switch (localFieldId)
        {
        default:
            return false;

        case 0:
            return onChangePasswordState((androidx.lifecycle.MutableLiveData) object, fieldId);

        case 1:
            return onChangeAccountState((androidx.lifecycle.MutableLiveData) object, fieldId);

        case 2:
            return onChangeErrorShown((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
    }

    /**
     * Both delegates are built with this binding and are distinguished by their tags, 22 for the
     * account input and 18 for the password input.
     */
    public final InverseBindingListener callbacks = new TaggedDelegate(22, this);
    public final TaggedDelegate changeCallback = new TaggedDelegate(18, this);
    // The views under the names this class's bindings use; the base class names them for the form.
    private final AppCompatEditText accountInput = emailInput;
    private final ConstraintLayout errorLayout = loginContainer;
    private final AppCompatImageView editIcon = clearIcon;
    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 32.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;
    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_bar, 5);
        viewIdMap.put(R.id.tool_view, 6);
        viewIdMap.put(R.id.tool_bar, 7);
        viewIdMap.put(R.id.title_divider, 8);
        viewIdMap.put(R.id.login_content, 9);
        viewIdMap.put(R.id.login_content_guest, 10);
        viewIdMap.put(R.id.forgot_password_txt, 11);
        viewIdMap.put(R.id.error_icon, 12);
        viewIdMap.put(R.id.error_content_txt, 13);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
