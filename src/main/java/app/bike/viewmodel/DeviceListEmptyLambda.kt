package app.bike.viewmodel

import app.dao.BikeDaoImpl
import app.misc.OrientationEvent

suspend fun BikeConnectViewModel.DeviceListEmptyLambda() {
    bikeRepository.refreshBikes()
    val bikeDao = bikeRepository.bikeDao as BikeDaoImpl
    // True here means the refreshed bike list has entries.
    deviceListEmptyFlow.value = OrientationEvent(bikeDao.getAllBikes().isNotEmpty())
}
