/*
 * Each type carries the integer sent as the TYPE extra: CREATE is 0 and GOOGLE is 1.
 */
package app.launcher

/** The sign-up path chosen on the no-account screen, passed through TermsPrivacyActivity as TYPE. */
enum class LoginType(val value: Int) {
    CREATE(0),
    GOOGLE(1)
}
