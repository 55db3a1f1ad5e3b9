/*
 * Retrofit service that reports diagnostic readings from a bike's battery and motor modules. Each
 * call posts one snapshot as form fields under the bike id and returns no body, so a non-2xx reply
 * surfaces only as an exception.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * diagnosticTime is a Long, while power, charge cycles and health are Int. Each value is written
 * into the form as its string form.
 */
interface ModuleApi {
    // 客戶端傳送數據至伺服器
    @FormUrlEncoded
    @POST("/v1/bikes/{id}/modules/battery")
    suspend fun updateBatteryModule(
        @Path("id") bike: String,
        @Field("serial_number") serialNumber: String,
        @Field("hardware_version") hardwareVersion: String,
        @Field("firmware_version") firmwareVersion: String,
        @Field("power") power: Int,
        @Field("temperature") temperature: Double,
        @Field("voltage") voltage: Double,
        @Field("current_level") currentLevel: Double,
        @Field("total_charge_cycles") totalChargeCycles: Int,
        @Field("health") health: Int,
        @Field("diagnostic_time") diagnosticTime: Long
    )

    // 客戶端傳送數據至伺服器
    @FormUrlEncoded
    @POST("/v1/bikes/{id}/modules/motor")
    suspend fun updateMotorModule(
        @Path("id") bike: String,
        @Field("serial_number") serialNumber: String,
        @Field("hardware_version") hardwareVersion: String,
        @Field("firmware_version") firmwareVersion: String,
        @Field("temperature") temperature: Double,
        @Field("distance") distance: Double,
        @Field("diagnostic_time") diagnosticTime: Long
    )
}
