/*
 * Holds the arguments of one connect attempt so that a coroutine can run the view model's connect
 * steps later.
 */
package app.bike.viewmodel

import tw.com.prinevia.bikonnect2.data.Bike

/**
 * The connect steps as StateCallback builds them (the connect result, the view model, the bike and
 * the mode), run later on its coroutine; [run] is [ConnectStepsLambda] on the view model.
 */
class ConnectSteps(
    private val connected: Boolean,
    private val viewModel: BikeConnectViewModel,
    private val bike: Bike,
    private val callback: ConnectionMode?,
) {
    suspend fun run() = viewModel.ConnectStepsLambda(connected, bike, callback)
}

/**
 * Takes the view model as its second argument and builds a ConnectSteps. It only builds it;
 * nothing runs until run is called.
 */
fun ConnectStepsLambda(connected: Boolean, viewModel: BikeConnectViewModel, bike: Bike, callback: ConnectionMode?) =
    ConnectSteps(connected, viewModel, bike, callback)
