/*
 * Turns off IoT defense and moving alerts in the saved settings, and signals the UI only when MQTT
 * is excluded.
 */
package app.bike.viewmodel

import app.misc.OrientationEvent

suspend fun BikeConnectViewModel.DisableDefenseLambda(includeMqtt: Boolean) {
    val info = bikeIotInformationRepository.loadSetting()
    info.defense.isIoTOpen = false
    info.defense.notifyMoving = false
    bikeIotInformationRepository.saveSetting(info)

    if (!includeMqtt) {
        disableDefenseFlow.postValue(OrientationEvent(Unit))
    }
}
