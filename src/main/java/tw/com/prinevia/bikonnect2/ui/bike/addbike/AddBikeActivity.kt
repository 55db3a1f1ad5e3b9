/*
 * Hosts a two-page tab pager with swiping turned off, and observes the Bluetooth view model's
 * deviceReady for the activity's lifetime. Activity results are passed on to every attached
 * fragment, so pages can start requests from their own code and still get the answers.
 */
package tw.com.prinevia.bikonnect2.ui.bike.addbike

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.bike.scan.BluetoothViewModel
import app.binding.MainTabBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import app.passwordreset.ForgotPasswordPagerAdapter
import app.tabs.TabConfigurations
import base.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.litzmo.smartz.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddBikeActivity : BaseActivity() {

    private val viewModel: BluetoothViewModel by viewModel()

    lateinit var binding: MainTabBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment receives every result, including ones it did not request, so each must
        // filter by requestCode.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bike)

        setSupportActionBar(binding.toolbar)

        val mainTabAdapter =
            ForgotPasswordPagerAdapter(supportFragmentManager, lifecycle, 2)

        binding.viewPager.adapter = mainTabAdapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurations(27)).attach()

        // Pages then change only through tab taps or code, not by swiping.
        binding.viewPager.isUserInputEnabled = false

        viewModel.deviceReady.observe(this, ObserverAdapter(CallbackDispatcher(18, this)))
    }
}
