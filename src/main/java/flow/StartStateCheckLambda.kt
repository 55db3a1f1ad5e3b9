/*
 * Reports whether a stored sharing command is anything other than START.
 */
package flow

import kotlinx.coroutines.flow.SharingCommand

class StartStateCheckLambda(
    private val state: Any?,
) {
    fun invoke(): Boolean = state != SharingCommand.START
}
