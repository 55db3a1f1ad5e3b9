/*
 * Counts down for one of four screens and calls back into that screen, chosen by kind, on each
 * one-second tick and at the end. Each tick posts a runnable to the main looper, built with the
 * timer itself and its owner. When the count finishes, the timer closes the lock screen through
 * its view model, re-enables the send or resend button, or finishes the add-bike screen.
 */
package app.dalnerex

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.dispatch.DispatchRunnable
import app.dispatch2.SwitchRunnable
import app.passwordreset.ForgotPasswordVerificationFragment
import app.register.FillInformationFragmentOwner
import com.litzmo.smartz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.bike.addbike.AddBikeCompleteActivity
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity

/**
 * kind fixes the owner type: 0 DalneRexActivity, 1 ForgotPasswordVerificationFragment, 2
 * FillInformationFragmentOwner, any other AddBikeCompleteActivity. Ticks arrive every 1000 ms.
 */
class ActionCountdownTimer private constructor(
    val owner: Any,
    val kind: Int,
    millisInFuture: Long,
    var secondsLeft: Int,
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * Fragment owners count 60 s with secondsLeft at 0, while the lock screen counts 10 s from 10
     * and the add-bike screen 3 s from 3.
     */
    constructor(fragment: BaseFragment, kind: Int) : this(fragment, kind, 60000L, 0)
    constructor(activity: DalneRexActivity) : this(activity, 0, 10000L, 10)
    constructor(activity: AddBikeCompleteActivity) : this(activity, 3, 3000L, 3)

    override fun onFinish() {
        when (kind) {
            0 -> {
                val viewModel = (owner as DalneRexActivity).getViewModel()
                // For the lock screen the end posts CLOSE on an IO coroutine with no delay, unlike
                // the one-second wait used after LOCKED or FAIL.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    DelayedCloseAction(false, viewModel).run()
                }
            }
            1 -> {
                val fragment = owner as ForgotPasswordVerificationFragment
                fragment.binding.submitButton.isEnabled = true
                fragment.binding.submitButton.text = fragment.getString(R.string.send)
            }
            2 -> {
                val fragment = owner as FillInformationFragmentOwner
                fragment.binding.setVerified(true)
                fragment.binding.confirmButton.text = fragment.getString(R.string.resend)
            }
            else -> {
                (owner as AddBikeCompleteActivity).finish()
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // A fresh main-looper Handler is made per tick, so the posted runnables run on the UI
        // thread.
        val handler = Handler(Looper.getMainLooper())
        when (kind) {
            0 -> handler.post(DispatchRunnable(11, this, owner as DalneRexActivity))
            1 -> handler.post(SwitchRunnable(8, this, owner as ForgotPasswordVerificationFragment))
            2 -> handler.post(SwitchRunnable(10, this, owner as FillInformationFragmentOwner))
            else -> handler.post(SwitchRunnable(13, this, owner as AddBikeCompleteActivity))
        }
    }
}
