package app.bike.viewmodel

import app.dao.BikeDaoImpl
import app.misc.OrientationEvent

suspend fun BikeConnectViewModel.DeviceListEmptyLambda() {
    bikeRepository.refreshBikes()
    val bikeDao = bikeRepository.bikeDao as BikeDaoImpl
    // True here means the refreshed bike list has entries. Posted: this runs on the IO dispatcher.
    deviceListEmptyFlow.postValue(OrientationEvent(bikeDao.getAllBikes().isNotEmpty()))
}
