/*
 * Implements an inverse-binding listener for the login form: each text change reads the field's
 * current text through the text-view adapter and stores it on the bound view model, with the kind
 * choosing the field.
 */
package app.delegates

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.LoginFormBinding

/**
 * The login form's two-way text bindings: on each edit the field's text is written back to the
 * bound view model.
 * - 22: the e-mail field, to LoginViewModel.email.
 * - 18: the password field, to LoginViewModel.password.
 */
class TaggedDelegate(val kind: Int, private val binding: LoginFormBinding) : InverseBindingListener {
    override fun onChange() {
        // Before the view model is bound there is nothing to write to.
        val viewModel = binding.viewModel ?: return
        // Any other kind writes nothing.
        when (kind) {
            22 -> viewModel.email = TextViewBindingAdapter.getTextString(binding.emailInput)
            18 -> viewModel.password = TextViewBindingAdapter.getTextString(binding.passwordInput)
        }
    }
}
