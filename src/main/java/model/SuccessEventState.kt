package model

/** A step of the password reset that succeeded: the code was sent, or the code was verified. */
sealed class SuccessEventState

object CodeSentState : SuccessEventState()

object CodeVerifiedState : SuccessEventState()
