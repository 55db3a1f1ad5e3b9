package app.bike.scan

import api.BikeApi
import tw.com.prinevia.bikonnect2.data.Bike

/**
 * Registers a bike by name and scanned code (POST /v1/bikes as form fields). The code comes as
 * "key=number" (DeviceData.toKeyValue); the number is the binding code.
 */
suspend fun BikeApi.addBike(bikeName: String, code: String): Bike =
    registerBike(bikeName, code.substringAfter('='))
