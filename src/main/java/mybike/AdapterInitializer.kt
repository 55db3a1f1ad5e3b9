/*
 * Every invoke builds a fresh object; the untyped result leaves the cast to the caller, and kind 0
 * reads activity.viewModel at that moment.
 */
package mybike

import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Lazy producer for MyBikeActivity: kind 0 builds the feature list adapter on the activity's view
 * model, any other kind the loading popup.
 */
class AdapterInitializer(val activity: MyBikeActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> MyBikeAdapter(activity.viewModel)
        else -> LoadingPopupWindow(activity)
    }
}
