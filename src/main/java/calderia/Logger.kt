/*
 * Provides one shared Logger, and verify wraps any non-null value in a ValidResult to start a
 * validation chain.
 */
package calderia

class Logger private constructor() {

    companion object {

        @JvmField val DEFAULT: Logger = Logger()

        @JvmStatic fun <T : Any> T.verify(verificationMode: VerificationMode): ValidResult {
            return ValidResult(this, verificationMode, DEFAULT)
        }
    }
}
