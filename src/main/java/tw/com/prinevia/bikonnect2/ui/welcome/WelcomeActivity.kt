/*
 * Inflates activity_welcome through data binding, hands action-button clicks to a ClickHandler
 * built with 12 and this activity, and forwards every User value the view model publishes, null
 * included, to a SwitchObserver built with 10.
 */
package tw.com.prinevia.bikonnect2.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.ButtonTextBinding
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import app.welcome.WelcomeViewModel
import app.bike.dispatch.ClickHandler
import app.bike.dispatch.SwitchObserver
import tw.com.prinevia.bikonnect2.data.User

class WelcomeActivity : BaseActivity() {

    /**
     * Created on first use in onCreate; NONE skips locking, so it must only be read from the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        WelcomeViewModel(application)
    }

    lateinit var binding: ButtonTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        binding.actionButton.setOnClickListener {
            // The new account is signed in: the button opens the home pager.
            ClickHandler(12, this).onClick(it)
        }

        // Tied to this activity's lifecycle, so values arrive only while it is at least started
        // and stop once it is destroyed.
        viewModel.state.observe(this) {
            onWelcomeModelState(it)
        }
    }

    /** Greets the signed-up user by nickname ("Welcome," and the name: SwitchObserver 10). */
    private fun onWelcomeModelState(user: User?) {
        SwitchObserver(10, this).onChanged(user)
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
