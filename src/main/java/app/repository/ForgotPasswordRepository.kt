package app.repository

import api.PasswordApi

/**
 * Holds the injected password service as a constructor property.
 */
class ForgotPasswordRepository(
    val forgotPasswordService: PasswordApi,
) {

}
