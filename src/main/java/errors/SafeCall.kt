/*
 * Runs a suspending call and wraps its outcome: a non-null result becomes SuccessState, while a
 * null result or any caught Exception becomes ErrorState.
 */
package errors

import logging.AppLog
import app.model.DetailUiState
import app.model.ErrorState
import app.model.SuccessState

object SafeCall {
    suspend fun call(callback: suspend () -> Any?): DetailUiState<Any> {
        return try {
            val response = callback() ?: return ErrorState(NullPointerException("result == null"))
             SuccessState(response)
        } catch (e: Exception) {
            AppLog.logger.error(e)
            return ErrorState(e)
        }
    }
}
