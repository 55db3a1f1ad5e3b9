/*
 * Shows a bike lock screen whose single button, icon and labels follow the view model's lock state
 * and the bike's connection. In onCreate two LiveData observers share the local flag `observable`.
 * The connection observer writes it, and the lock-state observer clears it whenever the bike is
 * locked, pending or busy. The unlocked display reads it to decide whether the button can be
 * tapped. Both a button click and every onResume ask the view model for the bike status, and each
 * status emission goes to a StateCallback. The lock-state observer folds the raw command into one
 * of three displays: locked, unlocked or processing.
 */
package tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import app.dalnerex.ActionCountdownTimer
import app.dalnerex.DalneRexViewModel
import app.dalnerex.StateCallback
import kotlin.jvm.internal.Ref
import app.binding.ListHeaderBinding
import app.binding.LockScreenBinding
import app.callbacks.ProviderLambda
import com.litzmo.smartz.R
import lock.LockCommand

class DalneRexActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    lateinit var binding: LockScreenBinding
    /**
     * The getter is renamed on the JVM so it cannot clash with the explicit getViewModel() below.
     * Because the lazy uses no locking, the view model must be first read on a single thread, the
     * main thread here.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: DalneRexViewModel by lazy(LazyThreadSafetyMode.NONE) { ProviderLambda(4, this).invoke() as DalneRexViewModel }
    val lockObserver = ActionCountdownTimer(this)

    fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike_lock)

        // This is a local captured by both observer lambdas, and the last writer wins. It starts
        // false, so the unlocked display stays untappable until the first connection value
        // arrives.
        var observable = false
        // The status followed is the bike's BLE connection: lock commands go over it.

        viewModel.bluetoothModel.connected.observe(this, Observer {
            observable = it
            // Requiring isEnabled as well means a busy (DISABLED) button, which is disabled, stays
            // untappable even while the bike is connected.
            binding.lock.isClickable = it && binding.lock.isEnabled
        })

        // The lock button asks the bike for its lock state: on an unlocked bike that sends the lock
        // command and starts the countdown (BikeStatusFetcher).
        binding.lock.setOnClickListener { viewModel.getBikeStatus() }
        // Each status emission is handled by a StateCallback built with fresh mutable holders, and
        // those holders live as long as this observer.
        viewModel.statusLiveData.observe(this, Observer(StateCallback(Ref.BooleanRef(), this, Ref.ObjectRef<Any?>(), 0)))

        // Starts from the current lock state, falling back to unlocked
        var lockStatus = viewModel.lockState.value ?: LockCommand.UNLOCK

        viewModel.lockState.observe(this, Observer {
            // Maps null and UNLOCK to UNLOCK, NOT_ARRIVED and LOCK to LOCK, and keeps DISABLED.
            // Every non-unlocked case clears the shared flag. For example: connected emits true,
            // so the flag is true; LOCK then clears it; a later UNLOCK shows an untappable button
            // until connected emits again.
            lockStatus = when (it) {
                null, LockCommand.UNLOCK -> LockCommand.UNLOCK
                LockCommand.NOT_ARRIVED,
                LockCommand.LOCK, -> {
                    observable = false
                    LockCommand.LOCK
                }
                LockCommand.DISABLED -> {
                    observable = false
                    LockCommand.DISABLED
                }
            }

            when (lockStatus) {
                LockCommand.LOCK -> {
                    binding.lockImage.setImageResource(R.drawable.ic_lock_enable)
                    binding.lock.isEnabled = true
                    // The locked display keeps the button enabled but makes it untappable at this
                    // point.
                    binding.lock.isClickable = false
                    binding.lock.setText(R.string.UseBaseLockSuccessfully)
                    binding.lockNote.text = ""
                    binding.lockNote.show()
                    binding.lockKeyTip.show()
                    binding.lockBattery3.show()

                    // This branch switches on the raw value `it`, because lockStatus has already
                    // merged NOT_ARRIVED into LOCK. Only the raw value can tell pending arrival
                    // from a plain lock.
                    when (it) {
                        LockCommand.NOT_ARRIVED -> {
                            binding.lockName.setText(R.string.locking_Pending_arrival)
                            binding.lockInfo.setText(R.string.locking_Pending_INFO)
                        }
                        LockCommand.LOCK -> {
                            binding.lockName.setText(R.string.go_lock)
                            binding.lockInfo.setText(R.string.please_click_to_lock)
                        }
                        else -> {}
                    }
                }

                LockCommand.UNLOCK -> {
                    binding.lockImage.setImageResource(R.drawable.ic_unlock_enable)
                    binding.lock.isEnabled = true
                    // In the unlocked display, whether the button can be tapped follows the shared
                    // connection flag.
                    binding.lock.isClickable = observable
                    binding.lock.setText(R.string.action_lock_close)
                    binding.lockName.setText(R.string.Unlocking)
                    binding.lockInfo.setText(R.string.pleaseLockIt)
                    binding.lockNote.text = ""
                    binding.lockNote.show()
                    binding.lockKeyTip.show()
                    binding.lockBattery3.show()
                }
                // Never reached: NOT_ARRIVED was turned into LOCK above.
                LockCommand.NOT_ARRIVED -> {}
                LockCommand.DISABLED -> {
                    binding.lockImage.setImageResource(R.drawable.ic_pending_processing)
                    // Disabling the button keeps the connection observer from making it tappable,
                    // because that observer also checks isEnabled. The note, key tip and battery
                    // views are hidden until another state shows them.
                    binding.lock.isEnabled = false
                    binding.lock.setText(R.string.Processing)
                    binding.lockName.setText(R.string.please_wait)
                    binding.lockInfo.setText(R.string.lockCmd_is_busy)
                    binding.lockNote.text = ""
                    binding.lockNote.hide()
                    binding.lockKeyTip.hide()
                    binding.lockBattery3.hide()
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on first start right after onCreate and again each time the screen returns to the
        // foreground, so the lock state is refreshed.
        viewModel.getBikeStatus()
    }
}
