/*
 * Retrofit service that fetches the MQTT connection details as MqttInfo.
 */
package api

import retrofit2.http.GET
import tw.com.prinevia.bikonnect2.data.MqttInfo

interface MqttApi {
    /**
     * 取得 MQTT 訊息
     */
    @GET("/v1/mqtt/connection/info")
    suspend fun getMqttInfo(): MqttInfo
}
