/*
 * Builds the app's injectable objects and runs small helper steps, with the integer kind picking
 * which one. Kinds 0 to 4 each build a Retrofit proxy for one API interface over a new HTTP client
 * that carries auth, error and logging interceptors; kind 3 also adds a progress interceptor wired
 * to a callback taken from the call's parameters. Kinds 5 to 8 build BLE scan managers, a
 * connection and a client from scope dependencies. Kinds 9 to 12 are accumulator steps in which
 * first is the running result and second the current element. Kind 13 and any other kind write a
 * log line.
 */
package app.di2

import api.BikeApi
import api.CyclingApi
import api.FileDownloadApi
import api.PasswordApi
import api.VendorApi
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.core.resolveContext
import app.repository.DeviceConfigRepository
import app.scan.BleScanManager
import app.scan.BleScanManager2
import applog.AppLog
import com.google.gson.GsonBuilder
import http.HttpClient
import http.HttpClientBuilder
import inject.KoinScope
import kotlinx.coroutines.ThreadContextElement
import log.HttpLogger
import logging.Level
import logging.LoggingInterceptor
import network.AuthInterceptor
import network.ErrorInterceptor
import network.ProgressInterceptor
import params.ParametersHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import threading.ThreadContextState
import java.util.concurrent.TimeUnit

/**
 * Each instance keeps one behaviour, chosen by kind. Because first and second are untyped, every
 * branch casts them, and a value of the wrong type throws ClassCastException.
 */
class ModuleDefinition(val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 to 4 share the same client setup and differ only in the API interface
                // created. Each call builds a fresh client and Retrofit instance, so nothing is
                // shared between resolutions.
                val scope = first as KoinScope
                val authInterceptor = scope.get(null, null, AuthInterceptor::class) as AuthInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                val builder = Retrofit.Builder()
                val clientBuilder = HttpClientBuilder()
                // Interceptors are registered in this order: auth, then error, then logging.
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.addInterceptor(errorInterceptor)
                val logger = HttpLogger(9)
                val loggingInterceptor = LoggingInterceptor(logger)
                loggingInterceptor.setLevel(Level.BASIC)
                clientBuilder.addInterceptor(loggingInterceptor)
                val timeout = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout)
                clientBuilder.readTimeout(timeout)
                val httpClient = HttpClient(clientBuilder)
                // All five API proxies use the same ApiClients.baseUrl. The Gson instance is
                // lenient, so it accepts JSON that strict parsing would reject.
                return builder.baseUrl(ApiClients.baseUrl).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .build().create(PasswordApi::class.java)
            }
            1 -> {
                val scope = first as KoinScope
                val authInterceptor = scope.get(null, null, AuthInterceptor::class) as AuthInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                val builder = Retrofit.Builder()
                val clientBuilder = HttpClientBuilder()
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.addInterceptor(errorInterceptor)
                val logger = HttpLogger(9)
                val loggingInterceptor = LoggingInterceptor(logger)
                loggingInterceptor.setLevel(Level.BASIC)
                clientBuilder.addInterceptor(loggingInterceptor)
                val timeout = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout)
                clientBuilder.readTimeout(timeout)
                val httpClient = HttpClient(clientBuilder)
                return builder.baseUrl(ApiClients.baseUrl).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .build().create(BikeApi::class.java)
            }
            2 -> {
                val scope = first as KoinScope
                val authInterceptor = scope.get(null, null, AuthInterceptor::class) as AuthInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                val builder = Retrofit.Builder()
                val clientBuilder = HttpClientBuilder()
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.addInterceptor(errorInterceptor)
                val logger = HttpLogger(9)
                val loggingInterceptor = LoggingInterceptor(logger)
                loggingInterceptor.setLevel(Level.BASIC)
                clientBuilder.addInterceptor(loggingInterceptor)
                val timeout = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout)
                clientBuilder.readTimeout(timeout)
                val httpClient = HttpClient(clientBuilder)
                return builder.baseUrl(ApiClients.baseUrl).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .build().create(VendorApi::class.java)
            }
            3 -> {
                val scope = first as KoinScope
                val parameters = second as ParametersHolder
                // The progress callback is the Function1 parameter supplied when FileDownloadApi
                // is requested. The unchecked cast assumes that it takes an Int.
                val onProgressChanged = parameters.get(Function1::class) as Function1<Int, Unit>
                val authInterceptor = scope.get(null, null, AuthInterceptor::class) as AuthInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                // A new ProgressInterceptor is made on each resolution, so every caller's callback
                // stays separate.
                val progressInterceptor = ProgressInterceptor()
                progressInterceptor.onProgressChanged = onProgressChanged
                val builder = Retrofit.Builder()
                val clientBuilder = HttpClientBuilder()
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.addInterceptor(errorInterceptor)
                val logger = HttpLogger(9)
                val loggingInterceptor = LoggingInterceptor(logger)
                loggingInterceptor.setLevel(Level.BASIC)
                clientBuilder.addInterceptor(loggingInterceptor)
                val timeout = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout)
                clientBuilder.readTimeout(timeout)
                // The progress interceptor is added last, after the auth, error and logging
                // interceptors, and only for the download API.
                clientBuilder.addInterceptor(progressInterceptor)
                val httpClient = HttpClient(clientBuilder)
                return builder.baseUrl(ApiClients.baseUrl).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .build().create(FileDownloadApi::class.java)
            }
            4 -> {
                val scope = first as KoinScope
                val authInterceptor = scope.get(null, null, AuthInterceptor::class) as AuthInterceptor
                val errorInterceptor = scope.get(null, null, ErrorInterceptor::class) as ErrorInterceptor
                val builder = Retrofit.Builder()
                val clientBuilder = HttpClientBuilder()
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.addInterceptor(errorInterceptor)
                val logger = HttpLogger(9)
                val loggingInterceptor = LoggingInterceptor(logger)
                loggingInterceptor.setLevel(Level.BASIC)
                clientBuilder.addInterceptor(loggingInterceptor)
                val timeout = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeout)
                clientBuilder.readTimeout(timeout)
                val httpClient = HttpClient(clientBuilder)
                return builder.baseUrl(ApiClients.baseUrl).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .build().create(CyclingApi::class.java)
            }
            5 -> {
                val scope = first as KoinScope
                // Kinds 5 and 6 each take the DeviceConfigRepository from the scope and build a
                // different scan manager around it.
                val deviceConfigRepository = scope.get(null, null, DeviceConfigRepository::class) as DeviceConfigRepository
                return BleScanManager2(deviceConfigRepository)
            }
            6 -> {
                val scope = first as KoinScope
                val deviceConfigRepository = scope.get(null, null, DeviceConfigRepository::class) as DeviceConfigRepository
                return BleScanManager(deviceConfigRepository)
            }
            7 -> {
                // Kinds 7 and 8 build their BLE objects from the context returned by
                // resolveContext, not from a lookup by class.
                val context = resolveContext(first as KoinScope)
                return BikeConnection(context)
            }
            8 -> {
                val context = resolveContext(first as KoinScope)
                return BikeBleClient(context)
            }
            9 -> {
                // Counts every element of a coroutine context
                val count = first as Int
                // The element in second is ignored, so a fold that starts at 0 returns the number
                // of elements, for example 3 for three elements.
                return count + 1
            }
            10 -> {
                // Counts thread context elements; a single one is kept as is
                var result = first
                if (second is ThreadContextElement<*>) {
                    val count = first as? Int ?: 1
                    // Trace, starting from 0: the first element returns the element itself and the
                    // second returns 2, because first is no longer an Int and the count defaults
                    // to 1. A third element returns 3. Values that are not elements leave the
                    // result unchanged.
                    result = if (count == 0) second else count + 1
                }
                return result
            }
            11 -> {
                // Finds the first thread context element
                var found = first as ThreadContextElement<*>?
                if (found == null) {
                    // Once an element is found it stays the result, so later elements are ignored.
                    // The result is null when no element is present.
                    found = second as? ThreadContextElement<*>
                }
                return found
            }
            12 -> {
                // Updates each thread context element and records its previous state
                val state = first as ThreadContextState
                if (second is ThreadContextElement<*>) {
                    // updateThreadContext returns the element's previous value. That value is
                    // stored at the same index as the element, which keeps values and elements
                    // paired. Both arrays need room for every element, or the write throws.
                    val saved = second.updateThreadContext(state.context)
                    val i = state.index
                    state.values[i] = saved
                    state.index = i + 1
                    state.elements[i] = second as ThreadContextElement<Any?>
                }
                return state
            }
            13 -> {
                // Kind 13 and every other kind pass the Int priority and the String message to
                // AppLog.logger and return Unit.
                val priority = first as Int
                val message = second as String
                AppLog.logger.log(priority, message)
                return Unit
            }
            else -> {
                val priority = first as Int
                val message = second as String
                AppLog.logger.log(priority, message)
                return Unit
            }
        }
    }
}
