package tw.com.prinevia.bikonnect2.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.ButtonTextBinding
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import app.welcome.WelcomeViewModel

/**
 * Both click and LiveData callbacks run on the main thread, so the lazy view model needs no lock.
 */
class WelcomeActivity : BaseActivity() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        WelcomeViewModel(application)
    }

    lateinit var binding: ButtonTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        binding.actionButton.setOnClickListener {
            // This activity stays on the back stack, so pressing back from login returns here.
            startActivity(Intent(this, LoginActivity::class.java))
        }

        // Observing with this activity stops updates when it stops and removes the observer on
        // destroy.
        viewModel.state.observe(this) {
            onWelcomeModelState(it)
        }
    }

    /** Greets the signed-up user by nickname. */
    private fun onWelcomeModelState(name: String) {
        binding.titleView.text = name
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
