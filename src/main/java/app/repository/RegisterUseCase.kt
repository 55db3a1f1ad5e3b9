/*
 * Registers an account by putting the form fields into a string map for the register endpoint and
 * returns the Authentication it sends back.
 */
package app.repository

import api.RegisterApi
import tw.com.prinevia.bikonnect2.data.Authentication

class RegisterUseCase(
    val registerService: RegisterApi,
) {
    suspend fun register(
        nickname: String,
        email: String,
        password: String,
        platform: String,
        code: String,
        token: String?,
    ): Authentication {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["nickname"] = nickname
        paramsMap["email"] = email
        paramsMap["password"] = password
        paramsMap["platform"] = platform
        paramsMap["code"] = code
        paramsMap["brand"] = "0F"
        // The brand value is the same on every call. When token is null, the notification_token
        // key is left out entirely rather than sent empty.
        if (token != null) {
            paramsMap["notification_token"] = token
        }
        return registerService.register(paramsMap)
    }
}
