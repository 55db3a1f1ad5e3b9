/*
 * Runs the profile form: it selects the third tab, wires five click targets to
 * FillInformationClickListener indices 0 to 4 and tab changes to TabSelectedListener, and observes
 * three view-model streams. It then loads the stored user off the main thread. Back presses go to
 * FillInformationViewModel instead of the default handling.
 */
package tw.com.prinevia.bikonnect2.ui.register

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.litzmo.smartz.R
import app.binding.ProfileFormBaseBinding
import app.bike.dispatch.FunctionObserver
import app.callbacks.ProviderLambda
import app.bike.dispatch.SwitchObserver
import app.register.FillInformationClickListener
import app.register.FillInformationResultCallback
import app.register.FillInformationViewModel
import app.register.fetchUser
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.register.TabSelectedListener
import app.repository.DispatchLambda
import app.register.bottomLayout
import app.register.confirmButton
import app.register.formContainer
import app.register.headerView
import app.register.tabLayout
import app.register.toolbar
import app.register.unitLabel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class FillInformationActivity : BaseActivity() {

    private val providerLazy = lazy(ProviderLambda(21, this))

    /**
     * NONE skips locking, so reads must stay on the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DispatchLambda(9, this))

    val viewModel: FillInformationViewModel
        get() = viewModelLazy.value as FillInformationViewModel

    lateinit var binding: ProfileFormBaseBinding

    /** Shown while the profile loads or saves (FillInformationResultCallback). */
    val loadingPopupWindow by lazy { LoadingPopupWindow(this) }

    /**
     * There is no super call, so the default back handling, which would finish the activity, does
     * not run here.
     */
    override fun onBackPressed() {
        // Back navigation is delegated to the view model
        viewModel.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_information)
        setSupportActionBar(binding.toolbar)

        // getTabAt returns null when there are fewer than three tabs, and the safe call then skips
        // the selection.
        val tab = binding.tabLayout.getTabAt(2)
        // The tab is selected before TabSelectedListener is added further down, so that listener
        // is not called for this initial choice.
        tab?.select()

        with(binding) {
            headerView.setOnClickListener(FillInformationClickListener(this@FillInformationActivity, 0))
            bottomLayout.setOnClickListener(FillInformationClickListener(this@FillInformationActivity, 1))
            formContainer.setOnClickListener(FillInformationClickListener(this@FillInformationActivity, 2))
            tabLayout.addOnTabSelectedListener(TabSelectedListener(0, this@FillInformationActivity))
            unitLabel.setOnClickListener(FillInformationClickListener(this@FillInformationActivity, 3))
            confirmButton.setOnClickListener(FillInformationClickListener(this@FillInformationActivity, 4))
        }

        // LiveData calls these observers on the main thread, so they may touch views and the
        // loading popup even though the fetch below runs on Dispatchers.IO.
        viewModel.eventLiveData.observe(this, FunctionObserver(14, FillInformationResultCallback(this, 1)))
        viewModel.userLiveData.observe(this, SwitchObserver(7, this))
        viewModel.canProceedLiveData.observe(this, FunctionObserver(14, FillInformationResultCallback(this, 2)))

        // Loading starts only after every observer above is registered.
        // The form opens on the stored user (fetchUser). loadProfile is the skip button's (the
        // server's user with defaults, then Welcome); confirm saves, then Welcome.
        viewModel.viewModelScope.launch(Dispatchers.IO) { fetchUser(viewModel) }
    }

}
