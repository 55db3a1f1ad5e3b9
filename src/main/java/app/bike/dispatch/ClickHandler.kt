/*
 * Routes view clicks from many screens through one listener class. The integer code picks a
 * branch, and the untyped target is cast to that branch's fragment, activity or view. The branch
 * then starts or finishes an activity, updates LiveData, or launches a coroutine in a view model's
 * scope. A code paired with a target of the wrong class throws ClassCastException on the click.
 * Any code without a branch reaches the final else, which treats the target as a FullMapFragment.
 */
package app.bike.dispatch

import app.bike.scan.NoBikeFragment as AddBikeFragment
import app.bike.scan.EnterBikeNameFragment
import app.bike.scan.SearchBikeFragment
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.bike.viewmodel.NoBikeFragment
import app.bike.viewmodel.UserTabFragment
import app.cycling.detail.FullMapFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import app.model.LoadingState
import app.passwordreset.ForgotPasswordVerificationFragment
import app.passwordreset.SendResetEmailCoroutine
import app.register.FillInformationFragmentOwner
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.RidePageFragment
import tw.com.prinevia.bikonnect2.ui.launcher.TermsPrivacyActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.bikonnect2.ui.welcome.WelcomeActivity
import tw.com.prinevia.bikonnect2.utils.view.HomeTabView
import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText

/**
 * The clicked view is only used by code 14, which forwards it to the pin view's own listener.
 */
class ClickHandler(
    val type: Int,
    val target: Any?
) : View.OnClickListener {

    /** The ride tab's action button (type 0). */
    constructor(fragment: RidePageFragment) : this(0, fragment)

    override fun onClick(v: View?) {
        // Types 1, 5 and 15-20 (library copies) moved to ClickHandlerLibraryBranches.kt.
        when (type) {
            0 -> {
                val fragment = target as RidePageFragment
                // Delegates entirely to the fragment's permission handler; no result is handled
                // here.
                fragment.permissionHandler.requestLocationPermissions()
            }
            2 -> {
                val fragment = target as NoBikeFragment
                val context = fragment.activity
                val intent = Intent(context, ScanQrCodeActivity::class.java)
                fragment.startActivity(intent)
            }
            3 -> {
                val fragment = target as UserTabFragment
                val context = fragment.requireContext()
                val intent = Intent(context, UserProfileActivity::class.java)
                fragment.startActivity(intent)
            }
            4 -> {
                val activity = target as TermsPrivacyActivity
                activity.finish()
            }
            6 -> {
                val fragment = target as ForgotPasswordVerificationFragment
                val text = fragment.binding.passwordInput.text
                // An empty field does nothing at all, leaving buttonEnabled unchanged.
                if (text != null) {
                    val length = text.length
                    if (length != 0) {
                        val validator = fragment.viewModel
                        val input = fragment.binding.passwordInput.text.toString()
                        val pattern = Regex("^[A-Z0-9a-z._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$")
                        val isValid = pattern.matches(input)
                        val LIVE_ONLY = validator.buttonEnabled
                        // On a match the button is enabled, the input is stored as
                        // verificationCode, and the send runs in viewModelScope, so it is
                        // cancelled when the view model is cleared. On a mismatch the button is
                        // only disabled.
                        if (isValid) {
                            LIVE_ONLY.setValue(true)
                            validator.verificationCode = input
                            val scope = validator.viewModelScope
                            scope.launch { SendResetEmailCoroutine(validator, input).run() }
                        } else {
                            LIVE_ONLY.setValue(false)
                        }
                    }
                }
            }
            7 -> {
                val fragment = target as FillInformationFragmentOwner
                val viewModel = fragment.viewModel
                // The loading state is set with setValue before the launch, so observers see it
                // immediately. sendCode then runs on viewModelScope's main dispatcher.
                val state = LoadingState(null)
                viewModel.progressState.setValue(state)
                val scope = viewModel.viewModelScope
                scope.launch { viewModel.sendCode() }
            }
            8 -> {
                val fragment = target as EnterBikeNameFragment
                val editText = fragment.binding.inputField
                val textInput = editText.text
                val name = textInput.toString()
                val viewModel = fragment.viewModel
                val nameGetter = name.isEmpty()
                // An empty field becomes null, so selectDevice receives null rather than an empty
                // string; "Road" is passed as "Road". The call runs on Dispatchers.IO.
                val value = if (nameGetter) null else name
                val scope = viewModel.viewModelScope
                scope.launch(Dispatchers.IO) { viewModel.selectDevice(value) }
            }
            9 -> {
                val fragment = target as AddBikeFragment
                val loadingVm = fragment.viewModel
                val state = OrientationEvent(true)
                val loadingEvent = loadingVm.loading
                // postValue delivers OrientationEvent(true) later, on the main thread.
                loadingEvent.postValue(state)
            }
            10 -> {
                val activity = target as ScanQrCodeActivity
                activity.finish()
            }
            11 -> {
                val scanFragment = target as SearchBikeFragment
                // The empty list goes out through postValue, which is deferred, while the status
                // goes out through setValue, which is immediate. As a result, observers can see
                // the new status before the cleared results.
                scanFragment.hasResults = false
                val results = scanFragment.viewModel.bluetoothManager.resultLiveData
                results.postValue(ArrayList())
                val searchVm = scanFragment.viewModel
                val currentState = searchVm.bluetoothModel.currentState()
                val stateEvent = searchVm.status
                stateEvent.setValue(currentState)
            }
            12 -> {
                val activity = target as WelcomeActivity
                val intent = Intent(activity, HomePagerActivity::class.java)
                activity.startActivity(intent)
            }
            13 -> {
                val homeTab = target as HomeTabView
                // A static helper on HomeTabView receives the tab view as its argument.
                HomeTabView.selectRideTab(homeTab)
            }
            14 -> {
                val pinView = target as PinEntryEditText
                // When shouldClear is set the text is wiped first. The cursor then moves to the
                // end of the text, which is 0 for empty or null text, and the click is forwarded
                // to the view's listener if one is set.
                val shouldClear = pinView.shouldClear
                if (shouldClear) {
                    pinView.setText("")
                }
                val editable = pinView.text
                pinView.setSelection(editable?.length ?: 0)
                val listener = pinView.clickListener
                listener?.onClick(v)
            }
            // Type 21 (unreached; AlertDialogFragment has no updateButtons) stands in ClickHandlerUnreachedBranches.kt.
            else -> {
                val fragment = target as FullMapFragment
                val viewModel = fragment.mapViewModel
                val unit = Unit
                // setValue notifies active observers of errorLiveData synchronously, with a
                // one-off OrientationEvent carrying Unit.
                viewModel.errorLiveData.setValue(OrientationEvent(unit))
            }
        }
    }
}
