/*
 * Inflates the activity_ad layout through data binding and, each time the activity resumes, starts
 * a new background thread that runs an AdRunnable built from this activity and the value 0.
 */
package tw.com.prinevia.bikonnect2.ui.launcher

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.launcher.AdRunnable
import app.binding.PlaceholderBinding
import com.litzmo.smartz.R
import androidx.appcompat.app.AppCompatActivity as CompatActivity

/**
 * Ad Activity
 */
class ADActivity : CompatActivity() {

    companion object {

        const val UNSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<PlaceholderBinding>(this, R.layout.activity_ad)
    }

    override fun onResume() {
        super.onResume()
        // A fresh thread is created on every resume, so coming back to this screen several times
        // starts several runnables.
        val myThread = Thread(AdRunnable(this, 0))
        myThread.start()
    }
}
