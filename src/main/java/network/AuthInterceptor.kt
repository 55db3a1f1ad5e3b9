/*
 * Adds a bearer token from the last stored authentication and a JSON Accept header to every
 * outgoing request. If nothing is stored, the request goes out without Authorization.
 */
package network

import app.dao.AuthenticationDao
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add Authorization and Accept header when request
 */
class AuthInterceptor(private val authenticationDao: AuthenticationDao) : Interceptor {
    private val bearer = "Bearer"

    private val header_authorization = "Authorization"

    private val header_accept = "Accept"

    private val contentType = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        // An empty table gives a null token, so the Authorization header is skipped.
        val authentication = if (authenticationDao.loadAllAuthentications().isNotEmpty())
            authenticationDao.loadAllAuthentications().last() else null
        val token = authentication?.accessToken

        val builder = chain.request().newBuilder()

        // header() replaces any Authorization header already on the request.
        token?.let { builder.header(header_authorization, "$bearer $token") }

        // Accept is set even when no token exists.
        builder.header(header_accept, contentType)

        return chain.proceed(builder.build())
    }
}
