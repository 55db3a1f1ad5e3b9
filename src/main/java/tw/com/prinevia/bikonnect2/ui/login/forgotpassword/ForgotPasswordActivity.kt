/*
 * Shows the forgot-password flow as a ViewPager2 whose pages come from ForgotPasswordPagerAdapter
 * built with 0, while CreateAccountActivity builds the same adapter with 1. It reacts to the view
 * model's successEvent through SwitchObserver.
 */
package tw.com.prinevia.bikonnect2.ui.login.forgotpassword

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.PagerToolbarBinding
import app.bike.dispatch.SwitchObserver
import app.passwordreset.ForgotPasswordPagerAdapter
import app.passwordreset.ForgotPasswordViewModel
import app.repository.DispatchLambda

class ForgotPasswordActivity : BaseActivity() {

    lateinit var binding: PagerToolbarBinding

    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DispatchLambda(4, this))

    private val viewModel: ForgotPasswordViewModel
        get() = viewModelLazy.value as ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        setSupportActionBar(binding.toolbar)

        val adapter = ForgotPasswordPagerAdapter(
            supportFragmentManager, lifecycle,
            0
        )
        binding.pager.adapter = adapter
        // Users cannot swipe between pages, so only code changes the page.
        binding.pager.isUserInputEnabled = false

        // With the activity as owner, events arrive only while it is started, and the observer is
        // removed on destroy.
        viewModel.successEvent.observe(this, SwitchObserver(5, this))
    }

}
