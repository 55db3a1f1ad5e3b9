package app.core

import app.injection.h0_2
import app.injection.t_2
import hf.s_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Runs [block] on [receiver] with this coroutine as its completion, without dispatching.
 *
 * A thrown exception is turned into a failed result. Returns [COROUTINE_SUSPENDED] when the
 * block suspends or the coroutine still waits for children; otherwise returns the final value
 * or throws the failure's cause.
 */
@Suppress("UNCHECKED_CAST")
fun s_2.runSuspendCatching(receiver: s_2, block: suspend s_2.() -> Any?): Any? {
    val result = try {
        (block as (s_2, s_2) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes a failed state, so it takes the same completion path as a
        // result.
        t_2(e, false)
    }
    // The block has suspended, so completion arrives later through this coroutine.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = I(result)
    if (state === h0_2.e) return COROUTINE_SUSPENDED
    if (state is t_2) throw state.a
    return h0_2.l(state)
}
