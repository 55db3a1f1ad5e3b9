/*
 * Shows a completion screen whose subtitle is formatted from the bike string extra, and starts a
 * fresh ActionCountdownTimer on every resume.
 */
package tw.com.prinevia.bikonnect2.ui.bike.addbike

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.TitleSubtitleBinding
import app.dalnerex.ActionCountdownTimer
import base.BaseActivity
import com.litzmo.smartz.R

class AddBikeCompleteActivity : BaseActivity() {

    lateinit var binding: TitleSubtitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bike_complete)

        // The key really has a leading space; without it the activity throws here instead of
        // finishing.
        if (!intent.hasExtra(" BIKE")) {
            throw NullPointerException("no bike")
        }

        intent.getStringExtra(" BIKE")?.let {
            binding.subtitleView.text = getString(R.string.add_bike_done_content, it)
        }
    }

    override fun onResume() {
        super.onResume()

        ActionCountdownTimer(this).start()
    }
}
