/*
 * Retrofit service that reads and sets the push notification language. The setter sends one form
 * field and returns the stored setting, so its reply can be used without a second read.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import tw.com.prinevia.bikonnect2.data.NotificationLanguage

interface NotificationLanguageApi {
    @GET("/v1/settings/push/language")
    suspend fun getNotificationLanguage(): NotificationLanguage

    @FormUrlEncoded
    @PUT("/v1/settings/push/language")
    suspend fun setNotificationLanguage(
        @Field("language") language: String
    ): NotificationLanguage
}
