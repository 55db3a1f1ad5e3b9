/*
 * JvmName gives these top-level functions the Java class name BikeSelectLaunch; both start a view
 * model call on Dispatchers.IO and return without waiting for it.
 */
@file:JvmName("BikeSelectLaunch")

package app.bike

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.bike.selectbike.SelectBikeActivity

// What BikeSelectClickListener starts for the bike id it holds, on IO in the select-bike view
// model's scope (so it is cancelled with the view model).

/** Kind 0: the bike is removed and the MQTT link set up again (connectMqtt). */
fun launchConnectMqtt(activity: SelectBikeActivity, bikeId: Int) {
    val viewModel = activity.viewModel
    // The coroutine belongs to the view model's scope rather than the activity, so it keeps
    // running if the activity is recreated.
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.connectMqtt(bikeId) }
}

/** Other kinds: the bike is made the current one (loadBike). */
fun launchLoadBike(activity: SelectBikeActivity, bikeId: Int) {
    val viewModel = activity.viewModel
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadBike(bikeId) }
}
