/*
 * Applies results coming back to the registration screen, with the action chosen by the actionId
 * given at construction. Weight and height values are written into the view model's current user,
 * which is then reposted, and each marks its own step flag. State values drive the loading popup,
 * move on to WelcomeActivity on success, or show an error dialog on failure. A Boolean sets the
 * binding's canProceed flag.
 */
package app.register

import android.content.Intent
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import com.litzmo.smartz.R
import java.net.UnknownHostException
import kotlin.NoWhenBranchMatchedException
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.register.FillInformationActivity
import tw.com.prinevia.bikonnect2.ui.welcome.WelcomeActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class FillInformationResultCallback(private val activity: FillInformationActivity,
                                    private val actionId: Int) : (Any?) -> Unit {
    companion object {
        const val ACTION_WT = 0
        const val ACTION_STATE = 1
        const val ACTION_CAN_PROCEED = 2
        const val ACTION_HT = 3
    }

    override fun invoke(arg: Any?) {
        when(actionId) {
            ACTION_WT -> {
                // The cast throws if arg is not a Float. The user must already hold non-null info.
                val weight = arg as Float
                activity.viewModel.let {
                    with(it.userLiveData) {
                        val user = value!!
                        user.info!!.weight = weight
                        // The same User object is reposted so that observers see the change.
                        postValue(user)
                    }
                    // step flag for the weight field
                    it.markStepDone(4)
                }
            }
            ACTION_STATE -> {
                when (val state = arg as DetailUiState<*>) {
                    is LoadingState -> activity.loadingPopupWindow.show(activity.binding.root)
                    is SuccessState -> {
                        activity.loadingPopupWindow.dismiss()
                        val intent = Intent(activity, WelcomeActivity::class.java)
                        // Clearing the task removes this screen, so Back from WelcomeActivity
                        // cannot return to the form.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                    }
                    is ErrorState -> {
                        activity.loadingPopupWindow.dismiss()
                        val exception = state.exception
                        // Field errors list the fields concerned, an unknown host maps to the
                        // no-network text, and everything else gets a generic message.
                        val message = when (exception) {
                            is BikonnectException.Field ->
                                activity.getString(R.string.wrong_fields_error, exception.fields)
                            is UnknownHostException -> activity.getString(R.string.no_network_content)
                            else -> activity.getString(R.string.unknown_error)
                        }
                        DialogFactory.createMessageDialog(activity.getString(R.string.dialog_failure_title), message,
                            activity.getString(R.string.dialog_ok)).show(activity.supportFragmentManager, "ERROR")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            ACTION_CAN_PROCEED -> activity.binding.canProceed = arg as Boolean?
            else -> {
                val height = arg as Float
                activity.viewModel.let {
                    with(it.userLiveData) {
                        val user = value!!
                        user.info!!.height = height
                        postValue(user)
                    }
                    // step flag for the height field
                    it.markStepDone(2)
                }
            }
        }
    }
}
