/*
 * Retrofit service for the bikes on the signed-in account: listing, adding, linking, renaming,
 * deleting, reading settings and IoT location, and pushing setting changes and telemetry. Path ids
 * are Int in some methods and String in others, and either way they are written into the URL as
 * text. Setting updates send JSON bodies and get the same type back, while register, link, rename
 * and telemetry calls are form-encoded.
 */
package api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.BikeIotInformation
import tw.com.prinevia.bikonnect2.data.BikeParameters
import tw.com.prinevia.bikonnect2.data.BikeSetting
import tw.com.prinevia.bikonnect2.data.Defense
import tw.com.prinevia.bikonnect2.data.DeleteBikeResult
import tw.com.prinevia.bikonnect2.data.Notification
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult

interface BikeApi {
    /**
     * 取得全部的車輛
     */
    @GET("/v1/bikes")
    suspend fun getBikes(): ApiDataList<Bike>

    /**
     * 取得設定系統列表
     */
    @GET("/v1/bikes/{id}/settings")
    suspend fun getBikeSettings(@Path("id") bike: Int): BikeSetting

    /**
     * Same endpoint as getBikeSettings, but the response is decoded into Notification instead of
     * BikeSetting, so each call makes its own request.
     */
    @GET("/v1/bikes/{id}/settings")
    suspend fun getNotificationSettings(@Path("id") bike: Int): Notification

    /**
     * 取得車輛資訊
     */
    @GET("/v1/bikes/{id}/iot/location")
    suspend fun getBikeIotLocation(@Path("id") bike: Int): BikeIotInformation

    /**
     * 新增車輛
     */
    @POST("/v1/bikes")
    suspend fun addBike(@Body() parameters: BikeParameters): Bike

    /**
     * 註冊車輛
     *
     * @param bikeName 車輛名稱
     * @param code 車輛綁定碼
     */
    @FormUrlEncoded
    @POST("/v1/bikes")
    suspend fun registerBike(
        @Field("name") bikeName: String,
        @Field("code") code: String
    ): Bike

    /**
     * Links the bike with this id using a code and returns the bike as the server reports it.
     */
    @FormUrlEncoded
    @POST("/v1/bikes/{id}/link")
    suspend fun linkBike(
        @Path("id") bikeId: String,
        @Field("code") code: String
    ): Bike


    /**
     * The parameter called name is sent as the form field type.
     */
    @FormUrlEncoded
    @POST("/v1/bikes/{id}/unlink")
    suspend fun unlinkBike(
        @Path("id") bikeId: String,
        @Field("type") name: String
    ): Bike

    @FormUrlEncoded
    @PUT("/v1/bikes/{id}")
    suspend fun renameBike(
        @Path("id") bikeId: String,
        @Field("name") name: String
    ): Bike

    /**
     * No body is sent; the id in the path alone picks the bike that becomes the default.
     */
    @PUT("/v1/bikes/{id}/setting/default")
    suspend fun setDefaultBike(@Path("id") bikeId: Int): Bike

    /**
     * 刪除機車，取得刪除的內容
     */
    @DELETE("/v1/bikes/{id}")
    suspend fun deleteBike(@Path("id") bike: Int): DeleteBikeResult

    /**
     * 更新車輛最後位置
     */
    @FormUrlEncoded
    @PUT("/v1/bikes/{id}/iot/lastlocation")
    suspend fun updateLastLocation(
        @Path("id") id: Int,
        @Field("latitude") latt: Double,
        @Field("longitude") longt: Double,
        @Field("updated_at") updatedAt: Int
    )

    /**
     * The object goes out as a JSON body through the configured converter, and the server's copy
     * comes back as the same type; the two methods below work the same way.
     */
    @PUT("/v1/bikes/{id}/setting/location")
    suspend fun updateLocationTracking(
        @Path("id") bike: Int,
        @Body() parameters: Defense.LocationTracking
    ): Defense.LocationTracking

    @PUT("/v1/bikes/{id}/setting/antitheft")
    suspend fun updateTamperDetection(
        @Path("id") bike: Int,
        @Body() parameters: Defense.TamperDetection
    ): Defense.TamperDetection

    @PUT("/v1/bikes/{id}/setting/charging")
    suspend fun updateCharging(
        @Path("id") bike: Int,
        @Body() parameters: Notification.Charging
    ): Notification.Charging

    // 取得預設車輛
    @GET("/v1/bike/default/motor/distance/battery/power")
    suspend fun getDefaultBikeUpdate(): UpdateBikeResult

    /**
     * updatedAt is a Long here while updateLastLocation takes an Int. The result type matches
     * getDefaultBikeUpdate, which reads these values for the default bike without an id.
     */
    @FormUrlEncoded
    @PUT("/v1/bikes/{id}/motor/distance/battery/power")
    suspend fun updateMotorBatteryPower(
        @Path("id") id: String,
        @Field("distance") totalDistance: Double,
        @Field("power") power: Double,
        @Field("updated_at") updatedAt: Long
    ): UpdateBikeResult
}
