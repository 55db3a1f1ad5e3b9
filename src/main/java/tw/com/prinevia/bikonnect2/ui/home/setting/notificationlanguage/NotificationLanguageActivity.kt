package tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.binding.SettingsBinding
import com.litzmo.smartz.R
import notification.NotificationLanguageViewModel
import app.misc.DialogFactory
import app.misc.EventObserver

class NotificationLanguageActivity : BaseActivity() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel { NotificationLanguageViewModel(application) } }
    private lateinit var binding: SettingsBinding
    private val adapter by lazy { { position: Int -> viewModel.action(position) }.toAdapter { AdapterConfig { } } }

    companion object {
        const val RESULT_CODE = 0
    }

    /**
     * With unsaved edits, back opens a confirm dialog. "No" only closes the dialog and keeps the
     * screen.
     */
    override fun onBackPressed() {
        // A null event value or edit == false goes straight back without asking.
        when (viewModel.orientationEvent.value?.edit) {
            true -> {
                DialogFactory.createEditDialog(
                    getString(R.string.notice),
                    getString(R.string.data_change_message),
                    getString(R.string.yes),
                    { dialog, _ ->
                        dialog?.dismiss()
                        // Calls the base implementation, not this override, so confirming does not
                        // reopen the dialog.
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

        // A tap on any of these four areas calls check().
        binding.footerLayout.setOnClickListener { viewModel.check() }

        binding.contentLayout.setOnClickListener { viewModel.check() }

        binding.rootLayout.setOnClickListener { viewModel.check() }

        binding.recyclerView.setOnClickListener { viewModel.check() }

        viewModel.apply {
            languageItems.observe(this@NotificationLanguageActivity, EventObserver(::onItems))
            orientationEvent.observe(this@NotificationLanguageActivity, EventObserver(::onSave))
            saveState.observe(this@NotificationLanguageActivity, EventObserver(::onLoading))
        }
    }
}
