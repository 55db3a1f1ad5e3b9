/*
 * Continuation for BikeConnectViewModel.uploadBikeStatus: its fields keep the view model, bike and
 * count across suspensions. On resume it saves the result, sets the top bit of state and re-enters
 * uploadBikeStatus with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bike.viewmodel

import kotlin.coroutines.jvm.internal.ContinuationImpl
import tw.com.prinevia.bikonnect2.data.Bike

class BikeStatusUploadContinuation(val owner: BikeConnectViewModel, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0
    var viewModel: BikeConnectViewModel? = null
    var bike: Bike? = null
    var count: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value.value
        state = state or Int.MIN_VALUE

        return owner.uploadBikeStatus(null, null, this)
    }
}
