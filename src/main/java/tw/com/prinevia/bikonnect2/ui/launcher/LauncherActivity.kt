/*
 * Hosts the launcher screen by inflating a layout with a single frame, placing a LauncherFragment
 * in it, and passing one kind of activity result to the shared LoginViewModel. The view model is
 * scoped to this activity, so a fragment that asks for it through requireActivity() gets the same
 * instance. Its syncResult is observed here through a CallbackDispatcher with code 10. When this
 * activity is opened again as a main launcher action but is not the task root, it finishes at once
 * rather than stacking another launcher.
 */
package tw.com.prinevia.bikonnect2.ui.launcher

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import app.binding.FrameBinding
import app.launcher.LauncherWithoutAccountFragment
import app.launcher.LoginViewModel
import app.launcher.completeUpload
import logging.AppLog
import app.settings.RideStatusSettings
import base.BaseActivity
import com.litzmo.smartz.R

class LauncherActivity : BaseActivity() {

    lateinit var binding: FrameBinding
    private lateinit var launcherFragment: LauncherFragment
    lateinit var launcherWithoutAccount: LauncherWithoutAccountFragment
    internal val fragmentManager: FragmentManager = supportFragmentManager

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    companion object {
        const val NO_VALUE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.tag("activity result")
        // Masking with 0x7fff keeps only the low 15 bits, so a code with higher bits set still
        // matches; for example 9453 + 65536 masks back to 9453. Only that code together with
        // RESULT_OK calls completeUpload.
        AppLog.w("${requestCode}(${requestCode.and(0x7fff)}) , $resultCode")
        if (requestCode.and(0x7fff) == 9453 && resultCode == RESULT_OK) {
            viewModel.completeUpload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher)
        launcherFragment = LauncherFragment()
        launcherWithoutAccount = LauncherWithoutAccountFragment()
        fragmentManager.beginTransaction().also {
            it.replace(binding.frame.id, launcherFragment)
            it.commit()
        }
        RideStatusSettings.instance.setHomePager(3)
        if (!isTaskRoot) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (intent.action != null) {
                    if (intent.action == Intent.ACTION_MAIN) {
                        finish()
                        return
                    }
                }
            }
        }
        // Registered after the early return, so an instance that has just finished never observes
        // syncResult.
        viewModel.syncResult.observe(this, ObserverAdapter(CallbackDispatcher(10, this), '\u0000'))
    }

}
