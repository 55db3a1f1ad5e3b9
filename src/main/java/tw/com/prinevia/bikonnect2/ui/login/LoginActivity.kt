/*
 * Builds the login screen: it inflates a data-bound form, gives the lazily created LoginViewModel
 * to the layout, copies each edit of the email field into that view model, and sends four of its
 * observable streams to LoginEventHandler instances told apart by indices 0 to 3. The view model
 * is created on its first read, which happens inside onCreate.
 */
package tw.com.prinevia.bikonnect2.ui.login

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.LoginFormBinding
import app.bike.dispatch.FunctionObserver
import app.callbacks.ProviderLambda
import app.login.LoginClickHandler
import app.login.LoginEditorActionHandler
import app.login.LoginEventHandler
import app.login.LoginViewModel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class LoginActivity : BaseActivity() {

    lateinit var binding: LoginFormBinding

    val progressBar by lazy { LoadingPopupWindow(this) }

    private val providerLazy = lazy(ProviderLambda(13, this))

    /**
     * NONE skips locking, which holds only while every read stays on the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(29, this))

    val viewModel: LoginViewModel
        get() = viewModelLazy.value as LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        setSupportActionBar(binding.toolbar)
        with(binding) {
            lifecycleOwner = this@LoginActivity
            // Qualified because inside with(binding) a bare viewModel names the binding's own
            // property.
            viewModel = this@LoginActivity.viewModel

            clearIcon.setOnClickListener(LoginClickHandler(this@LoginActivity, 0))
            emailInput.doAfterTextChanged { this@LoginActivity.viewModel.email = it.toString() }
            passwordInput.setOnEditorActionListener(LoginEditorActionHandler(this@LoginActivity))
            submitText.setOnClickListener(LoginClickHandler(this@LoginActivity, 1))
        }

        viewModel.loginState.observe(this, FunctionObserver(11, LoginEventHandler(this, 0)))
        viewModel.navigateEvent.observe(this, FunctionObserver(11, LoginEventHandler(this, 1)))
        viewModel.progressVisible.observe(this, FunctionObserver(11, LoginEventHandler(this, 2)))
        viewModel.buttonEnabled.observe(this, FunctionObserver(11, LoginEventHandler(this, 3)))
    }

}
