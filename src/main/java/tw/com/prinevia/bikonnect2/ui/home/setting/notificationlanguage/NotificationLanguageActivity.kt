/*
 * Lets the user choose a notification language from three check boxes and save the choice.
 * View-model streams drive the screen. languageItems sets which boxes are checked and rebinds
 * their clicks. orientationEvent enables or disables the save button. saveState shows a loading
 * popup and then either finishes with RESULT_CODE or shows an error dialog. Pressing back asks for
 * confirmation when the view model's orientationEvent value reports edit as true.
 */
package tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.binding.SettingsBinding
import com.litzmo.smartz.R
import notification.NotificationLanguageViewModel
import app.misc.DialogFactory
import app.misc.EventObserver
import android.view.View
import android.widget.CheckBox
import app.bike.dispatch.ActionInvoker
import app.callbacks.ProviderLambda
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class NotificationLanguageActivity : BaseActivity() {
    /**
     * A lazy without locking, so it must be first read on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(12, this).invoke() as NotificationLanguageViewModel }
    private lateinit var binding: SettingsBinding
    /**
     * ActionInvoker(6, this) runs on the first adapter.value read, inside onLoading, and the
     * result is cast to LoadingPopupWindow there.
     */
    private val adapter = lazy(ActionInvoker(6, this))

    companion object {
        const val RESULT_CODE = 0
    }

    override fun onBackPressed() {
        // A null value or edit == false both fall through to else, so before any event arrives,
        // back leaves without asking.
        when (viewModel.orientationEvent.value?.edit) {
            true -> {
                DialogFactory.createEditDialog(
                    getString(R.string.notice),
                    getString(R.string.data_change_message),
                    getString(R.string.yes),
                    { dialog, _ ->
                        dialog?.dismiss()
                        // This calls the superclass's back handling from inside the dialog
                        // callback, so choosing yes leaves without saving.
                        super.onBackPressed()
                    },
                    getString(R.string.no),
                    { dialog, _ -> dialog?.dismiss() },
                    false
                ).show(supportFragmentManager, "REQUEST")
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_language)

        setSupportActionBar(binding.toolbar)

        // Tapping any of these four containers, rather than a check box, calls check().
        binding.footerLayout.setOnClickListener { viewModel.check() }

        binding.contentLayout.setOnClickListener { viewModel.check() }

        binding.rootLayout.setOnClickListener { viewModel.check() }

        binding.recyclerView.setOnClickListener { viewModel.check() }

        viewModel.apply {
            languageItems.observe(this@NotificationLanguageActivity, EventObserver(::onItems))
            orientationEvent.observe(this@NotificationLanguageActivity, EventObserver(::onSave))
            saveState.observe(this@NotificationLanguageActivity, EventObserver(::onLoading))
        }
        binding.actionButton.setOnClickListener { viewModel.save() }
    }

    /** The check boxes in the view model's language order: English, traditional, simplified Chinese. */
    private val checkBoxes get() = listOf(binding.firstOptionCheckBox, binding.thirdOptionCheckBox, binding.secondOptionCheckBox)

    /** Shows which language is selected; tapping a box selects its language. */
    fun onItems(items: List<Pair<String, Boolean>>) {
        // Each box is paired by index with an item. A missing item leaves the box unchecked,
        // because getOrNull returns null and null == true is false. Each emission replaces the
        // click listeners; the index passed to action follows the list order, so a tap on
        // thirdOptionCheckBox sends action(1).
        checkBoxes.forEachIndexed { index: Int, box: CheckBox ->
            box.isChecked = items.getOrNull(index)?.second == true
            box.setOnClickListener { viewModel.action(index) }
        }
    }

    /** Save is offered only while the selection differs from the stored language. */
    fun onSave(edit: Boolean) {
        binding.actionButton.isEnabled = edit
    }

    /** The save's progress: the loading popup while it runs, then back to settings or an error. */
    fun onLoading(state: DetailUiState<String>) {
        // The first call creates the popup; later calls reuse the same instance.
        val loading = adapter.value as LoadingPopupWindow
        when (state) {
            is LoadingState -> loading.show(binding.root)
            is SuccessState -> {
                loading.dismiss()
                // RESULT_CODE is 0, numerically the same as Activity.RESULT_CANCELED.
                setResult(RESULT_CODE)
                finish()
            }
            is ErrorState -> {
                loading.dismiss()
                // Every ErrorState shows the same no-network message, whatever caused the failure.
                DialogFactory.createSimpleDialog(
                    getString(R.string.dialog_error_title),
                    getString(R.string.no_network_content),
                    getString(R.string.dialog_ok)
                ).show(supportFragmentManager, "ERROR")
            }
        }
    }
}
