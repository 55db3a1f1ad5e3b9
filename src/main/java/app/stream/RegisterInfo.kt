/*
 * name, email and password are fixed at construction. region and token are set later, starting as
 * an empty string and null.
 */
package app.stream

/**
 * The sign-up form's entries; region (the emailed verification code) and token are filled in when
 * the form is submitted, and extra is the platform sent with them.
 */
class RegisterInfo(val name: String, val email: String, val password: String) {
    var region: String = ""
    var token: String? = null
    val extra: String = "Android"
}
