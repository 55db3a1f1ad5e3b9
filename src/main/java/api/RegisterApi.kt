/*
 * Retrofit service for sign-up. Requesting a registration email returns a RegisterVerification,
 * and registering returns an Authentication, the same type that login returns. Both calls send
 * caller-built maps as form fields.
 */
package api

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import tw.com.prinevia.bikonnect2.data.Authentication
import tw.com.prinevia.bikonnect2.data.RegisterVerification

interface RegisterApi {
    /**
     * 向伺服器請求註冊用 Email
     */
    @POST("/v1/register/email")
    @FormUrlEncoded()
    suspend fun requestRegisterEmail(@FieldMap parameters: Map<String, String>): RegisterVerification


    @POST("/v1/register")
    @FormUrlEncoded()
    suspend fun register(@FieldMap parameters: Map<String, String>): Authentication
}
