/*
 * Retrofit service for the signed-in user's profile: reading it, updating it from a field map or
 * from fixed profile fields, and uploading picture and cover images. Some paths lack the leading
 * slash, so Retrofit resolves them against the base URL's path rather than the host root.
 */
package api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import tw.com.prinevia.bikonnect2.data.User

interface UserApi {
    /**
     * 登入後取得使用者資料
     */
    @GET("v1/me")
    suspend fun getUser(): User

    /**
     * 向伺服器更新使用者資料
     */
    @FormUrlEncoded()
    @PUT("/v1/me")
    suspend fun updateUser(
        @FieldMap parameters: Map<String, String>
    ): User

    /**
     * 向伺服器更新使用者資料
     */
    @FormUrlEncoded()
    @PUT("v1/me")
    suspend fun updateProfile(
        @Field("country") country: String,
        @Field("gender") gender: String,
        @Field("weight") weight: Float,
        @Field("height") height: Float
    ): User

    /**
     * The _method part travels as an ordinary multipart field next to the file. The reply is
     * decoded as a plain string map, and uploadCover below works the same way.
     */
    @Multipart()
    @POST("/v1/me/picture")
    suspend fun uploadPicture(
        @Part picture: MultipartBody.Part,
        @Part("_method") method: RequestBody
    ): Map<String, String>


    @Multipart()
    @POST("/v1/me/cover")
    suspend fun uploadCover(
        @Part cover: MultipartBody.Part,
        @Part("_method") method: RequestBody
    ): Map<String, String>
}
