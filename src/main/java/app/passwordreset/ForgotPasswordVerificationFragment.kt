/*
 * Shows the reset-code entry screen and wires it to ForgotPasswordViewModel. Typing a full code
 * launches VerifyCodeCoroutine in the view model's scope, while the view model's LiveData streams
 * are observed with the view's lifecycle and handed to VerificationObserver instances or a
 * SwitchObserver. Those observers update this fragment's binding, dialog and countdown timer. The
 * binding must be inflated in onCreateView before any observer or hideKeyboard touches it.
 */
package app.passwordreset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import app.dalnerex.ActionCountdownTimer
import app.binding.PinEntryBaseBinding
import app.callbacks.ViewModelInitializer
import com.litzmo.smartz.R
import app.bike.dispatch.ActionInvoker
import app.bike.dispatch.ClickHandler
import app.bike.dispatch.FunctionObserver
import app.bike.dispatch.SwitchObserver
import kotlin.LazyThreadSafetyMode
import app.repository.DispatchLambda
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class ForgotPasswordVerificationFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PinEntryBaseBinding

    /**
     * Created on first use with no locking; the shown reads all come from view callbacks on the
     * main thread.
     */
    val viewModel: ForgotPasswordViewModel
            by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(13, this, DispatchLambda(5, this)).invoke() as ForgotPasswordViewModel }
    val dialog: LoadingPopupWindow by lazy { ActionInvoker(18, this).invoke() as LoadingPopupWindow }

    val countdownTimer = ActionCountdownTimer(this, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password_verification, container, false)
        binding.submitButton.setOnClickListener(ClickHandler(6, this))
        // Only a change that leaves the text exactly PIN_LENGTH long starts a check: typing the
        // 6th digit launches one, 5 or 7 characters do nothing, and deleting and retyping the last
        // digit launches another.
        binding.pinEntry.doAfterTextChanged { code -> if (code?.length == PIN_LENGTH) viewModel.viewModelScope.launch { VerifyCodeCoroutine(viewModel, code.toString()).run() } }
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not get duplicates.
        viewModel.successEvent.observe(viewLifecycleOwner, FunctionObserver(12, VerificationObserver(this, 0)))
        viewModel.buttonEnabled.observe(viewLifecycleOwner, FunctionObserver(12, VerificationObserver(this, 1)))
        viewModel.statusEvent.observe(viewLifecycleOwner, SwitchObserver(6, this))
        viewModel.dialogEvent.observe(viewLifecycleOwner, FunctionObserver(12, VerificationObserver(this, 2)))
        return binding.root
    }

    /**
     * Needs the fragment attached, since requireActivity throws otherwise, and the binding
     * inflated, since the pin field's window token is used.
     */
    fun hideKeyboard() {
        val baseActivity = requireActivity()
        val inputMgr = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMgr.hideSoftInputFromWindow(binding.pinEntry.windowToken, 0)
    }

    override fun onDestroyView() {
        // Stops the timer that the success observer starts, so it does not keep running once this
        // view is torn down.
        countdownTimer.cancel()
        super.onDestroyView()
    }

    companion object {
        /** The emailed code's length; a complete code is checked at once. */
        const val PIN_LENGTH = 6
    }
}
