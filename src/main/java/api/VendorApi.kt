/*
 * Retrofit service that lists vendors, each decoded as a DeviceConfig inside ApiDataList.
 */
package api

import retrofit2.http.GET
import tw.com.prinevia.bikonnect2.data.ApiDataList
import tw.com.prinevia.bikonnect2.data.DeviceConfig

interface VendorApi {
    @GET("/v1/vendors")
    suspend fun getVendors(): ApiDataList<DeviceConfig>
}
