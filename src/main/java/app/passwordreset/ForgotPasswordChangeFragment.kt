/*
 * Builds the password-change screen by inflating the data-bound layout and giving the two
 * visibility toggles and the submit button one PasswordFieldClickListener each, told apart by an
 * action code. It also attaches a text watcher to editInput and observes the view model's
 * pendingState. The listeners read binding and viewModel back from this fragment, so both must be
 * ready before any click arrives.
 */
package app.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.i2_2
import androidx.databinding.DataBindingUtil
import app.binding.ChangePasswordBinding
import app.bike.dispatch.ActionInvoker
import app.bike.dispatch.SwitchObserver
import app.callbacks.ViewModelInitializer
import app.repository.DispatchLambda
import base.BaseFragment
import com.litzmo.smartz.R

class ForgotPasswordChangeFragment : BaseFragment() {
    /**
     * Assigned in onCreateView before any listener is attached, so the click handlers that read it
     * always find it set.
     */
    lateinit var binding: ChangePasswordBinding

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the view model is built on first access
     * and must only be reached from one thread.
     */
    val viewModel: ForgotPasswordViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(12, this, DispatchLambda(3, this)) as () -> ForgotPasswordViewModel
    )

    val validator by lazy(ActionInvoker(17, this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_forgot_password_change,
            container,
            false
        )
        // Action 0 toggles editInput between hidden and visible text, 1 does the same for
        // nameInput, and 2 validates and submits both fields.
        binding.errorIcon.setOnClickListener(PasswordFieldClickListener(this, 0))
        binding.clearIcon.setOnClickListener(PasswordFieldClickListener(this, 1))
        binding.editInput.addTextChangedListener(i2_2(3, this))
        binding.nextButton.setOnClickListener(PasswordFieldClickListener(this, 2))
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.pendingState.observe(
            viewLifecycleOwner,
            SwitchObserver(4, this)
        )
        return binding.root
    }
}
