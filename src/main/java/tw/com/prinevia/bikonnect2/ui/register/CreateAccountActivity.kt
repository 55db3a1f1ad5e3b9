/*
 * Hosts account creation in a ViewPager2 fed by ForgotPasswordPagerAdapter built with 1, with a
 * TabLayout tied to the pager. It passes the view model's successEvent and fieldError to
 * CreateAccountObserver indices 0 and 1.
 */
package tw.com.prinevia.bikonnect2.ui.register

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.TabbedPagerBinding2
import app.passwordreset.ForgotPasswordPagerAdapter
import app.register.CreateAccountObserver
import app.register.RegisterViewModel
import app.repository.DispatchLambda
import com.google.android.material.tabs.TabLayoutMediator as TabMediator

class CreateAccountActivity : BaseActivity() {

    lateinit var binding: TabbedPagerBinding2

    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DispatchLambda(7, this))

    private val viewModel: RegisterViewModel
        get() = viewModelLazy.value as RegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_account)

        with(binding) {
            setSupportActionBar(toolbar)
            val adapter = ForgotPasswordPagerAdapter(
                supportFragmentManager, lifecycle,
                1
            )
            // The adapter must be set before the mediator below attaches, since
            // TabLayoutMediator.attach throws IllegalStateException when the pager has no adapter.
            pager.adapter = adapter

            TabMediator(tabLayout, pager) { _, _ -> }.attach() // a dot indicator: the tabs carry no titles
            // Swiping is off, but the mediator still moves the pager when a tab is selected and
            // updates the tabs when code changes the page.
            pager.isUserInputEnabled = false
        }

        viewModel.successEvent.observe(this, CreateAccountObserver(this, 0))
        viewModel.fieldError.observe(this, CreateAccountObserver(this, 1))
    }

}
