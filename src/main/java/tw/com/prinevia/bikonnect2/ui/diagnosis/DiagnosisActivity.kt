/*
 * Runs a three-page diagnosis flow in a view pager that the user cannot swipe. Status events go to
 * a dispatcher that holds the binding, and changes to the diagnosing flag go to a separate
 * callback. Back navigation is blocked while diagnosing is true.
 */
package tw.com.prinevia.bikonnect2.ui.diagnosis

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.binding.ActivityDiagnosisBinding
import com.litzmo.smartz.R
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import diagnosis.DiagnosisViewModel
import app.bike.dispatch.DispatchingCallback
import app.misc.EventObserver
import app.bike.ViewModelFactoryLambda
import app.passwordreset.ForgotPasswordPagerAdapter

class DiagnosisActivity : BaseActivity() {

    internal val viewModel: DiagnosisViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactoryLambda(4, this).invoke() as DiagnosisViewModel
    }

    override fun onBackPressed() {
        // The cast gives null before the LiveData has any value. Both null and false let back
        // through, so only an explicit true blocks it.
        val isSkip = viewModel.diagnosing.value as Boolean?
        if (isSkip == null || isSkip == false) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityDiagnosisBinding>(this, R.layout.activity_diagnosis)
        val viewPager = binding.viewPager
        val adapter = ForgotPasswordPagerAdapter(supportFragmentManager, lifecycle, 3)
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        // With swiping off, the page changes only when code sets currentItem, starting from page
        // 0.
        viewPager.isUserInputEnabled = false
        setSupportActionBar(binding.toolbar)
        viewModel.status.observe(this, EventObserver(DispatchingCallback(19, binding, this)))
        viewModel.diagnosing.observe(this, ObserverAdapter(CallbackDispatcher(26, this), 0.toByte(), '\u0000'))
    }
}
