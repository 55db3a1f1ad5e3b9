/*
 * Immutable record that supplies BaseData's api, type and sn and adds IoT, BMS, threshold, signal
 * and GPS fields. Only resultCode may be null, and equality compares every field.
 */
package veltelio

import tw.com.prinevia.bikonnect2.data.mqtt.BaseData

data class NormalizedVelteLio(
    override val api: String,
    override val type: String,
    override val sn: String,
    val resultCode: String?,
    val mode: Int,
    val iotSerialNumber: String,
    val iotFWVersion: String,
    val iotBattery: Int,
    val bmsBattery: Int,
    val bmsBatteryThreshold: Int,
    val iotBatteryThreshold: Int,
    val rssi: Int,
    val gpsValid: String,
    val iotVersion: String,
) : BaseData
