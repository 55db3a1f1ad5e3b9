/*
 * Retrofit service that reads notices from the v2 endpoint, wrapped in ApiDataList.
 */
package api

import retrofit2.http.GET
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.Notice

interface NoticeApi {
    @GET("/v2/notices")
    suspend fun getNotices(): ApiDataList<Notice>
}
