/*
 * These default methods check account-form input by scanning characters, not with regular
 * expressions. For example, "Abcdefg12" (9 characters) passes isPasswordValid, while "Abcdefg1" (8
 * characters) fails on length.
 */
package base

/**
 * The input rules of the account forms: e-mail, name and password.
 */
interface RegexUtils {
    fun containsDigit(words: String): Boolean = words.any { it.isDigit() }

    fun containsLetter(password: String): Boolean = password.any { it.isLetter() }

    fun containsUppercase(words: String): Boolean = words.any { it.isUpperCase() }

    /**
     * Any string containing an '@' passes, including "@" on its own.
     */
    fun isValidEmail(email: String): Boolean = email.contains('@')

    fun isEmailValid(email: String): Boolean = isValidEmail(email)

    fun isNameValid(words: String): Boolean = words.isNotBlank()

    /** The same rule as the login form: an uppercase letter, a digit and at least 9 characters. */
    fun isPasswordValid(password: String): Boolean =
        containsUppercase(password) && containsDigit(password) && password.length > 8
}
