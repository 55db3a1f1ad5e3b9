package app.home.actions

import app.injection.c0_2
import tw.com.prinevia.bikonnect2.ui.home.HomePagerActivity

class HomePagerInitJob(private val activity: HomePagerActivity) {
    suspend operator fun invoke(scope: c0_2) {
        try {
            val fetcher = activity.noticeFetcherLazy.value
            // Any exception from fetching notices is printed and swallowed, so a failed fetch
            // never propagates out of this job.
            fetcher.fetchNotices()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
