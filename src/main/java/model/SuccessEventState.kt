/*
 * Each step is a stateless singleton; observers tell them apart by type, and an exhaustive when
 * must handle all three.
 */
package model

/** A step of the password reset that succeeded: the code was sent, the code was verified, or the password was changed. */
sealed class SuccessEventState

object CodeSentState : SuccessEventState()

object CodeVerifiedState : SuccessEventState()

object PasswordChangedState : SuccessEventState()
