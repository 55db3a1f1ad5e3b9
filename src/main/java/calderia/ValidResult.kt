/*
 * Represents the passing state of a validation chain. Resolve returns the wrapped value, and
 * validate either keeps this object or switches to an InvalidResult holding the failed check's
 * message.
 */
package calderia

class ValidResult(
    private val value: Any,
    private val verificationMode: VerificationMode,
    private val logger: Logger
) : ValidationResult() {

    override fun resolve(): Any {
        return value
    }

    override fun validate(message: String, condition: (Any) -> Boolean): ValidationResult {
        return if (condition(value)) {
            this
        } else {
            InvalidResult(
                value = value,
                message = message,
                logger = logger,
                verificationMode = verificationMode
            )
        }
    }
}
