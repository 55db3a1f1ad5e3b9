package app.bike.viewmodel

import app.misc.OrientationEvent

// Runs on the IO dispatcher (fetchBikeInfo; Room refuses the main thread), so the flags are posted.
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
    iotConnectedFlow.postValue(OrientationEvent(hasIot))

    val hasHmi = bike?.hmi != null
    hmiConnectedFlow.postValue(OrientationEvent(hasHmi))

    val hasIotVendor = bike?.ioTVendor != null
    iotVendorFlow.postValue(OrientationEvent(hasIotVendor))
}
