/*
 * Collects the activity's window layout updates and keeps the first folding feature of each.
 * Updates without one and repeats of the same feature are dropped, and each new feature goes to
 * the holder's current callback.
 */
package app.windowinfo

import android.app.Activity
import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun collectActivityLayout(layoutHolder: WindowLayoutHolder, activity: Activity) {
    layoutHolder.windowInfoTracker.windowLayoutInfo(activity)
        .mapNotNull { layoutInfo ->
            layoutInfo.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
        }
        .distinctUntilChanged()
        .collect { feature ->
            layoutHolder.layoutCallback?.invoke(feature)
        }
}
