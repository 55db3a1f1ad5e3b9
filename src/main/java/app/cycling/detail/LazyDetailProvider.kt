/*
 * Builds one of two values for the detail activity on each call, chosen by type. Type 0 wraps the
 * intent's "auto_record" extra with parametersOf. Any other type builds a non-cancelable loading
 * dialog that shows the loading_bike image.
 */
package app.cycling.detail

import android.os.Parcelable
import android.view.LayoutInflater
import app.binding.LoadingBinding as DialogLoadingBinding
import app.core.parametersOf
import com.bumptech.glide.Glide
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingDialog

class LazyDetailProvider(private val activity: AutoRecordDetailActivity, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        val s = activity
        when (type) {
            0 -> {
                val i = AutoRecordDetailActivity.ZERO
                // A missing extra gives null, which is passed to parametersOf as is.
                return parametersOf(s.intent.getParcelableExtra<Parcelable>("auto_record"))
            }
            else -> {
                val i = AutoRecordDetailActivity.ZERO
                val loadingDialog = LoadingDialog(s)
                // Inflated with no parent and attachToRoot false, because setContentView attaches
                // it to the dialog.
                val binding = DialogLoadingBinding.inflate(
                    LayoutInflater.from(s),
                    null,
                    false
                )
                // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when
                // the activity is destroyed.
                Glide.with(s)
                    .load(R.drawable.loading_bike)
                    .into(binding.iconView)
                loadingDialog.setContentView(binding.root)
                // Clears the window background so only the inflated layout is visible.
                loadingDialog.window?.decorView?.rootView?.background = null
                // Back presses and outside taps cannot close it; only an explicit dismiss() does.
                loadingDialog.setCancelable(false)
                return loadingDialog
            }
        }
    }
}
