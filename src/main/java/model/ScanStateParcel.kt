/*
 * Both steps are singleton objects, so a when over the sealed class can cover them exhaustively.
 */
package model

/** The registration pager's step events: the code was sent (go to the code page), or the account is created. */
sealed class ScanStateParcel

object ScanStateNext : ScanStateParcel()

object ScanStateDone : ScanStateParcel()
