package app.lordelia

import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity

// action 0 shows the loading popup, any other value dismisses it
class ActivityPostTask(
    private val activity: EBikeComputerVersionActivity,
    private val action: Int
): Runnable {
    /**
     * Runs wherever it is posted; callers post it to the root view so it runs on the UI thread.
     */
    override fun run() {
        when (action) {
            0 -> activity.adapter.value.show(activity.binding.root)
            else -> activity.adapter.value.dismiss()
        }
    }
}
