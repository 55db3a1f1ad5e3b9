/*
 * Casts activity.resolvedService to NoticeFetcher and calls fetchNotices; any exception, a failed
 * cast included, is printed and the job ends quietly.
 */
package app.home.actions

import app.repository.NoticeFetcher
import kotlinx.coroutines.CoroutineScope
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

class HomePagerInitJob(private val activity: HomePagerActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val fetcher = activity.resolvedService as NoticeFetcher
            fetcher.fetchNotices()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
