/*
 * Retrofit service for the account session: password or OAuth2 login, each returning an
 * Authentication, plus logout and account deletion with no response body.
 */
package api

import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tw.com.prinevia.bikonnect2.data.Authentication

interface AuthApi {
    @FormUrlEncoded
    @POST("/v1/login")
    suspend fun login(@FieldMap parameters: Map<String, String>): Authentication

    /**
     * The type segment in the path selects the OAuth2 provider.
     */
    @FormUrlEncoded
    @POST("/v1/oauth2/{type}/login")
    suspend fun loginWithOAuth2(
        @Path("type") type: String,
        @FieldMap parameters: Map<String, String>
    ): Authentication
    
    @GET("/v1/logout")
    suspend fun logout()
    
    @DELETE("/v1/me")
    suspend fun deleteAccount()
}
