/*
 * Continuation for BikeConnectViewModel.updateBatteryInfo: it keeps the view model and bike across
 * suspensions. On resume it saves the result, sets the top bit of state and re-enters
 * updateBatteryInfo with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bike.viewmodel

import kotlin.coroutines.jvm.internal.ContinuationImpl
import tw.com.prinevia.bikonnect2.data.Bike

class BikeViewModelContinuation(val owner: BikeConnectViewModel, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0
    var viewModel: BikeConnectViewModel? = null
    var bike: Bike? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value.value
        state = state or Int.MIN_VALUE

        return BikeConnectViewModel.updateBatteryInfo(owner, this)
    }
}
