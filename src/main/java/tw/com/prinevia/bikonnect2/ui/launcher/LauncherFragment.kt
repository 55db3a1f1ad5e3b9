/*
 * Drives the launcher startup. Each onStart while launchStarted is false spawns a thread running
 * LauncherTask, and the shared LoginViewModel's status is observed through a CallbackDispatcher
 * with code 11. Location permission is requested in checkPermission, and next() starts
 * viewModel.sync(). Both are private, marked with annotations and @Keep, and never called directly
 * in this class. Permission results go to a LocationPermissionRequester and activity results to an
 * AnnotatedMethodInvoker, each built from this fragment wrapped in a TaggedAdapter.
 */
package tw.com.prinevia.bikonnect2.ui.launcher

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.ImageRowBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ObserverAdapter
import app.launcher.LauncherTask
import app.launcher.LoginViewModel
import app.launcher.sync
import app.launcher2.AnnotatedMethodInvoker
import app.launcher2.LocationPermissionRequester
import app.adapter.TaggedAdapter
import permission.OnPermissionGranted as NextStep
import permission.OnPermissionDenied as OnNextStep
import app.launcher2.OnConnectionDisabled as OnPermissionCheck
import permission.PermissionCallbacks
import app.launcher2.OnConnectionEnabled as PermissionCheck
import base.BaseFragment
import com.litzmo.smartz.R

class LauncherFragment : BaseFragment(), PermissionCallbacks {

    private val permissionManager by lazy {
        LocationPermissionRequester(TaggedAdapter(this), this)
    }

    val locationManager by lazy {
        AnnotatedMethodInvoker(TaggedAdapter(this), this)
    }

    /**
     * Checked in onStart; while it stays false, every start launches another LauncherTask thread.
     */
    var launchStarted = false

    /** The activity's, so the sync result that StartupTask posts reaches LauncherActivity's observer. */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ImageRowBinding>(inflater, R.layout.fragment_launcher, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        viewModel.status.observe(viewLifecycleOwner, ObserverAdapter(CallbackDispatcher(11, this), 0))
    }

    override fun onStart() {
        super.onStart()
        if (!launchStarted) {
            // Runs off the main thread, and a new thread is created on each qualifying start.
            Thread(LauncherTask(this, 0)).start()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are passed on; the permission names are not.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    @PermissionCheck
    @OnPermissionCheck
    @Keep
    private fun checkPermission() {
        permissionManager.requestLocationPermissions()
    }

    @NextStep
    @OnNextStep
    @Keep
    private fun next() {
        viewModel.sync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is handed to the invoker, which receives the request and result
        // codes but not the returned Intent.
        locationManager.invokeCallback(requestCode, resultCode)
    }
}
