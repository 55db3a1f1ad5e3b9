package app.repository

import api.PasswordApi

/**
 * Holds the injected password service as a private constructor property.
 */
class ForgotPasswordRepository(
    private val forgotPasswordService: PasswordApi,
) {

}
