/*
 * Runs one small task on its payload, choosing the cast and action by the integer kind, so a
 * single Runnable class can be posted for several jobs. The payload must match the type its kind
 * expects, or the cast throws; kinds not listed here do nothing.
 */
package app.dispatch

import androidx.fragment.app.DialogFragment
import logging.AppLog
import mqtt2.PendingCommand
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import app.bike.viewmodel.UserTabFragment
import kotlin.concurrent.withLock

/**
 * Runnable that performs one of several small tasks on [payload], chosen by [kind].
 */
class RunnableDispatch(
    val kind: Int,
    val payload: Any,
) : Runnable {

    override fun run() {
        // Kinds 0-9, 11-13, 15, 17-23, 25-28 and else (library copies) moved to RunnableDispatchLibraryBranches.kt.
        when (kind) {
            10 -> {
                (payload as BikonnectRoomDatabase).close()
            }
            14 -> {
                val act = payload as IotVersionActivity
                val pop = act.adapter.value as LoadingPopupWindow
                pop.show(act.binding.root)
            }
            16 -> {
                val fragment = payload as UserTabFragment
                // Skips showing when the fragment is hidden or a dialog tagged ERROR is already
                // attached, so repeated posts don't stack duplicate dialogs.
                if (!fragment.isHidden && fragment.childFragmentManager.findFragmentByTag("ERROR") == null) {
                    (fragment.lazyContent.value as DialogFragment).show(fragment.childFragmentManager, "ERROR")
                }
            }
            24 -> {
                val command = payload as PendingCommand
                // Wakes all threads waiting on the condition; signalAll requires the lock, which
                // withLock holds for this call.
                command.lock.withLock { command.condition.signalAll() }
                // A null response is treated as a timeout: it is logged and timeoutTrigger runs.
                command.response ?: run {
                    val logger = AppLog.logger
                    logger.tag("Mqtt Command")
                    logger.debug("timeout -> ${command.data.api}")
                    command.timeoutTrigger()
                }
            }
        }
    }
}
