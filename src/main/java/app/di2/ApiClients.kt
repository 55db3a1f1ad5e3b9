/*
 * Assembles a Retrofit service for the given API interface on a fresh OkHttp client per call. The
 * base URL is read on each call, so a changed system property takes effect on the next create.
 */
package app.di2

import com.google.gson.GsonBuilder
import logging.AppLog
import network.AuthInterceptor
import network.ErrorInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the app's REST clients as ModuleDefinition kinds 0 to 4 do: auth, error and basic-logging
 * interceptors, then any extra one (the download progress), and a lenient Gson. The backend's
 * address is the setting [BASE_URL_PROPERTY] (a Java system property), "https://api.example"
 * when unset.
 */
object ApiClients {
    const val BASE_URL_PROPERTY = "bikonnect.api.baseUrl"

    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example"

    fun <T> create(api: Class<T>, authInterceptor: AuthInterceptor, errorInterceptor: ErrorInterceptor,
                   vararg extra: Interceptor): T {
        // Application interceptors run in the order added, so auth and error handling see each
        // request before logging, and extra interceptors run last.
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(authInterceptor)
        clientBuilder.addInterceptor(errorInterceptor)
        val loggingInterceptor = HttpLoggingInterceptor { AppLog.logHttpLine(it) }
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        clientBuilder.addInterceptor(loggingInterceptor)
        // Connecting and reading each time out after 30 seconds.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        extra.forEach { clientBuilder.addInterceptor(it) }
        // Lenient Gson accepts malformed JSON that the strict parser would reject.
        return Retrofit.Builder().baseUrl(baseUrl).client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build().create(api)
    }
}
