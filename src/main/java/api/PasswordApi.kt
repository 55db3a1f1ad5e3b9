/*
 * Retrofit service for password recovery: asking for a reset email, checking a code with email and
 * brand as query parameters, and resetting the password. The request and reset calls send
 * caller-built maps as form fields, and all three calls return a User.
 */
package api

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import tw.com.prinevia.bikonnect2.data.User

interface PasswordApi {
    @PUT("/v1/password")
    @FormUrlEncoded()
    suspend fun resetPassword(@FieldMap parameters: Map<String, String>): User

    /**
     * 向伺服器請求重設密碼用 Email
     */
    @POST("/v1/password/email")
    @FormUrlEncoded()
    suspend fun requestPasswordEmail(@FieldMap parameters: Map<String, String>): User

    @GET("/v1/password/email/check")
    suspend fun checkPasswordEmail(
        @Query("code") code: String,
        @Query("email") email: String,
        @Query("brand") brand: String
    ): User
}
