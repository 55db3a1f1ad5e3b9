/*
 * Two LiveData streams of the shared view model drive this page: progressState reports the
 * new-code requests and resultState the submission. Both go through showState, which shows the
 * loading popup on LoadingState and dismisses it on anything else, null included. On an error that
 * is not a rejected field it also opens a notice dialog. The countdown object lives as long as the
 * fragment, is restarted after each successful resend and is cancelled with the view.
 */
package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.bike.dispatch.ActionInvoker
import app.bike.dispatch.ClickHandler
import app.binding.PinEntryBinding
import app.callbacks.ViewModelInitializer
import app.dalnerex.ActionCountdownTimer
import app.misc.DialogFactory
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.passwordreset.ForgotPasswordVerificationFragment
import app.repository.DispatchLambda
import base.BaseFragment
import com.litzmo.smartz.R
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * The registration's second page: the code that CreateAccountFillFragment's request e-mailed.
 * A complete code submits the registration (SubmitRegisterLambda); the button asks for a new code
 * (ClickHandler 7) once the 60 s countdown (ActionCountdownTimer kind 2) has run out. The view model
 * is the activity's, shared with the first page.
 */
class FillInformationFragmentOwner : BaseFragment() {

    lateinit var binding: PinEntryBinding

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must happen on one thread only;
     * here every read comes from main-thread callbacks.
     */
    val viewModel: RegisterViewModel
            by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(15, this, DispatchLambda(10, this)).invoke() as RegisterViewModel }
    val dialog: LoadingPopupWindow by lazy { ActionInvoker(22, this).invoke() as LoadingPopupWindow }

    /**
     * Created with the fragment, not with its view, so the same timer object outlives a recreated
     * view; onDestroyView cancels it.
     */
    val countdownTimer = ActionCountdownTimer(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verification_code, container, false)
        binding.setVerified(false)
        binding.confirmButton.setOnClickListener(ClickHandler(7, this))
        // Runs after every edit. Typing the last digit submits, and deleting a digit and typing
        // another submits the same way again.
        binding.pinEntry.doAfterTextChanged { code ->
            if (code?.length == ForgotPasswordVerificationFragment.PIN_LENGTH) {
                // Launched in the view model's scope, so the submission keeps running if this view
                // is destroyed.
                viewModel.viewModelScope.launch { SubmitRegisterLambda(viewModel, code.toString())() }
            }
        }
        viewModel.progressState.observe(viewLifecycleOwner) { state ->
            showState(state)
            // A new code was sent (the page opens on the first one's): the button waits for the
            // next countdown, from 60 seconds as VerificationObserver does for the reset code.
            if (state is SuccessState<*>) {
                binding.setVerified(false)
                countdownTimer.secondsLeft = 60
                countdownTimer.start()
            }
        }
        // A successful submission only dismisses the popup here.
        viewModel.resultState.observe(viewLifecycleOwner) { showState(it) }
        return binding.root
    }

    private fun showState(state: Any?) {
        when (state) {
            is LoadingState<*> -> dialog.show(binding.root)
            is ErrorState<*> -> {
                dialog.dismiss()
                val e = state.exception
                // A rejected field is shown by the form page, where SubmitRegisterLambda sends the pager.
                if (e is BikonnectException.Field) return
                val msg = if (e is BikonnectException.Api) {
                    // getIdentifier returns 0 when no string resource has the API code as its
                    // name, and that case falls back to unknown_error.
                    val resId = resources.getIdentifier(e.firstCode, "string", requireContext().packageName)
                    if (resId != 0) getString(resId) else getString(R.string.unknown_error)
                } else getString(R.string.unknown_error)
                DialogFactory.createSimpleDialog(getString(R.string.notice), msg, getString(R.string.dialog_ok))
                    .show(childFragmentManager, "ERROR")
            }
            else -> dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the fragment tears its view down.
        countdownTimer.cancel()
        super.onDestroyView()
    }
}
