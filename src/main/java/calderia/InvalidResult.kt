/*
 * Represents the failed outcome of a validation chain. It keeps the value and the message of the
 * first failing check, and the verification mode decides at resolve time whether to throw or to
 * return null.
 */
package calderia

import androidx.window.core.WindowStrictModeException

class InvalidResult(
    private val value: Any,
    private val message: String,
    private val logger: Logger,
    private val verificationMode: VerificationMode
) : ValidationResult() {

    private val exception: WindowStrictModeException

    init {
        val windowExtensionExceptionMessage = formatMessage(value, message)
        val e = WindowStrictModeException(windowExtensionExceptionMessage)
        // Drops the top stack frame, so the trace starts below this constructor.
        e.stackTrace = e.stackTrace.asList().drop(1).toTypedArray()
        exception = e
    }

    override fun resolve(): Any? {
        return when (verificationMode) {
            // The same exception instance, built once in init, is thrown on every call.
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> {
                logger.javaClass
                // the message is built but not written anywhere
                formatMessage(value, message)
                null
            }
            VerificationMode.QUIET -> {
                null
            }
        }
    }

    override fun validate(message: String, condition: (Any) -> Boolean): ValidationResult {
        // Later checks are skipped, so the first failure's message is the one kept.
        return this
    }
}
