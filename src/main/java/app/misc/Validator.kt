/*
 * ASCII-only regex checks on strings.
 */
package app.misc

import base.RegexUtils

object Validator : RegexUtils {
    /**
     * 判断字符串是否包含数字
     */
    override fun containsDigit(words: String): Boolean {
        return words.contains(Regex("[0-9]+"))
    }

    /**
     * 判断字符串是否包含字母
     */
    override fun containsLetter(password: String): Boolean {
        return password.contains(Regex("[A-Za-z]+"))
    }

    /**
     * 判断字符串是否是email
     */
    override fun isValidEmail(email: String): Boolean {
        return email.matches(Regex("^[A-Z0-9a-z._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$"))
    }

}
