/*
 * Thin extensions that turn the device screens' arguments into link and unlink calls, each
 * returning the Bike the server sends back.
 */
package ui

import api.BikeApi
import app.model.DeviceData
import app.repository.BikeRepository
import tw.com.prinevia.bikonnect2.data.Bike

/*
 * The bind and unbind calls of the device screens, on the REST paths BikeApi names
 * (/v1/bikes/{id}/link and /unlink).
 */

/** Binds a device given as "key=number" (DeviceData.toKeyValue); the number is the binding code. */
suspend fun BikeApi.bind(bikeId: String, keyValue: String): Bike =
    linkBike(bikeId, keyValue.substringAfter('='))

/** Unbinds the device of productType (a DeviceType.typeName) and returns the bike as it is now. */
suspend fun BikeApi.fetchBike(bikeId: String, productType: String): Bike =
    unlinkBike(bikeId, productType)

/** The binding code sent for this device: its number. */
fun DeviceData.toBindBody(): String = number.orEmpty()

/**
 * Sends code unchanged to bikeService.linkBike, whereas bind strips the key first: "sn=1234"
 * becomes "1234", and a string without '=' is sent whole.
 */
suspend fun BikeRepository.bindBike(bikeId: String, code: String): Bike =
    bikeService.linkBike(bikeId, code)
