/*
 * Retrofit service that lists equipment types and asks the server whether a module's firmware has
 * a newer version. The check sends the serial number, module name and current version as form
 * fields and returns EquipmentUpdateInfo.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.EquipmentType
import tw.com.prinevia.bikonnect2.data.EquipmentUpdateInfo

interface EquipmentApi {
    @GET("/v1/equipment")
    suspend fun getEquipmentTypes(): ApiDataList<EquipmentType>

    /**
     * 請求韌體是否有新版本
     *
     * @param serialNumber 序號
     * @param module 模組的名稱
     * @param version 現在該模組的版本
     */
    @POST("/v1/equipment/version/check")
    @FormUrlEncoded
    suspend fun checkEquipmentVersion(
        @Field("serial_number") serialNumber: String,
        @Field("module") module: String,
        @Field("version") version: String
    ): EquipmentUpdateInfo
}
