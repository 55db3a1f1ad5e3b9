/*
 * Retrofit service for ride data: uploaded cycling records with cursor paging and statistics, plus
 * auto records for a bike. getCyclingRecords returns the first page, and getCyclingRecordsPage
 * takes a cursor for later pages. Paths mix leading-slash and relative forms: Retrofit resolves
 * relative ones against the base URL's path and slashed ones against the host root, so they only
 * reach the same tree when the base URL has no path.
 */
package api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.CyclingStatistics

interface CyclingApi {
    /**
     * 取得騎乘紀錄
     */
    @GET("v1/cycling")
    suspend fun getCyclingRecords(): ApiDataList<CyclingRecord>

    /**
     * 上傳騎乘紀錄
     *
     * @param bike 車輛 ID
     * @param fit 騎乘紀錄 Fit 檔案
     */
    @Multipart
    @POST("v1/cycling")
    suspend fun uploadCyclingRecord(
        @Part("bike_id") bike: RequestBody,
        @Part fit: MultipartBody.Part
    ): CyclingRecord

    /**
     * 取得分頁的騎乘紀錄
     *
     * @param cursor 分頁資料 ID
     */
    @GET("v1/cycling")
    suspend fun getCyclingRecordsPage(@Query("cursor") cursor: String): ApiDataList<CyclingRecord>

    @GET("/v1/cycling/statistics")
    suspend fun getCyclingStatistics(): CyclingStatistics

    /**
     * Returns nothing, so a non-2xx reply surfaces only as an exception from the suspend call.
     */
    @DELETE("/v1/cycling/{id}")
    suspend fun deleteCyclingRecord(@Path("id") id: String)

    /**
     * 取得 AutoRecord 列表
     */
    @FormUrlEncoded
    @POST("/v1/device/bike/{id}/record/list")
    suspend fun getAutoRecords(
        @Path("id") bike: Int,
        @Field("date_from") dateFrom: String,
        @Field("date_to") dateTo: String
    ): ApiDataList<AutoRecord>

    @DELETE("/v1/device/{id}")
    suspend fun deleteDevice(@Path("id") id: String)

    /**
     * 取得一天的AutoRecord
     */
    @GET("/v1/autorecord_today/{id}")
    suspend fun getAutoRecordToday(
        @Path("id") bike: Int,
        @Query("timezone") timeZone: String
    ): AutoRecord
}
