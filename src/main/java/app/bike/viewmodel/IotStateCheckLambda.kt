package app.bike.viewmodel

import app.misc.OrientationEvent

suspend fun BikeConnectViewModel.IotStateCheckLambda() {
    val bike = bikeRepository.getCurrentBike()

    val hasIot = bike?.iot != null
    if (hasIot) {
        // A failed MQTT info sync is only logged, so the IoT flag below is still published.
        try {
            mqttInfoRepository.syncMqttInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    iotConnectedFlow.value = OrientationEvent(hasIot)

    val hasHmi = bike?.hmi != null
    hmiConnectedFlow.value = OrientationEvent(hasHmi)

    val hasIotVendor = bike?.ioTVendor != null
    iotVendorFlow.value = OrientationEvent(hasIotVendor)
}
