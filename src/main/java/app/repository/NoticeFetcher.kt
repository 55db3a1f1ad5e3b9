/*
 * Fetches notices from the backend as a list, which is empty when the response carries no data.
 */
package app.repository

import api.NoticeApi
import tw.com.prinevia.bikonnect2.data.Notice

class NoticeFetcher(
    private val noticeService: NoticeApi,
) {
    suspend fun fetchNotices(): List<Notice> {
        val response = noticeService.getNotices()
        return (response.data ?: emptyArray()).toList()
    }
}
