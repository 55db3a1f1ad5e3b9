/*
 * Shows the privacy and terms pages in two web views with JavaScript turned on, and wires the icon
 * and the action button to click handlers. The action button's handler receives the TYPE extra
 * read from the launching intent.
 */
package tw.com.prinevia.bikonnect2.ui.launcher

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.bike.dispatch.ClickHandler
import app.binding.WebViewBinding
import app.launcher.AddBikeClickListener
import com.litzmo.smartz.R
import androidx.appcompat.app.AppCompatActivity as CompatActivity

class TermsPrivacyActivity : CompatActivity() {

    private lateinit var binding: WebViewBinding

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_privacy)
        binding.firstWebView.settings.javaScriptEnabled = true
        binding.firstWebView.loadUrl(getString(R.string.privacy_url))
        binding.secondWebView.settings.javaScriptEnabled = true
        binding.secondWebView.loadUrl(getString(R.string.term_url))
        // -1 is the default when the launching intent carries no TYPE extra.
        val index = intent.getIntExtra("TYPE", -1)
        if (index == -1) {
            // finish() does not stop onCreate, so the listeners below are still set, and the
            // action button's handler then receives -1 as its index.
            finish()
        }
        binding.iconView.setOnClickListener(ClickHandler(4, this))
        binding.actionButton.setOnClickListener(AddBikeClickListener(index, 0, this))
    }
}
