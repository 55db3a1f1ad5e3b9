/*
 * Handles bike notifications. Each payload goes through the client's cryptoSession with decrypt
 * set to true. The result is then tested against three message kinds in order, each needing byte 0
 * to be 0x80 and byte 3 to match a command id. Crash-alarm status messages get an encrypted echo
 * sent back. Bike-information messages become RideBikeInformation posted to batteryStatus, and
 * status reports become a LockStatus posted to lockStatus. A matched branch returns, so later
 * branches never see that message.
 */
package app.ble.device

import android.bluetooth.BluetoothDevice
import app.bike.protocol.DeviceInfoCommand
import app.bike.protocol.LockState
import app.bike.protocol.ReportCommand
import app.bike.protocol.RideBikeInformation
import app.bike.protocol.RideCommand
import app.scan.BikeConnectionManager
import app.scan.LockStatus
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.MutableData

class NotificationHandler(private val client: BikeConnection) : DataReceivedCallback {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {

        // A notification with a null value is dropped without any handling.
        data.value?.let { rawBytes ->

            val response = Data(client.cryptoSession.process(
                ciphertext = rawBytes,
                decrypt = true
            ))

            //碰撞 斷電防禦
            response.getByte(0)?.takeIf { status -> status == 0x80.toByte() }?.let {
                response.getByte(3)?.takeIf { id -> id == DeviceInfoCommand.CRASH_ALARM_STATUS.id }?.let {
                    response.getByte(4)?.takeIf { result -> result == 0x00.toByte() }?.let {
                        // Format 17 is FORMAT_UINT8, so this reads one unsigned byte at offset 5;
                        // takeUnless keeps only 0 or 1, and a value such as 2 sends no reply.
                        response.getIntValue(17, 5)?.takeUnless { state ->
                            (state != 0) && (state != 1)
                        }?.let { state ->
                            val commandID = DeviceInfoCommand.CRASH_ALARM_STATUS.id
                            // The echo carries the same state and command id but a different
                            // header from queryDefenseState's packet: byte 0 is 8 and byte 2 is 0.
                            val packet = MutableData(ByteArray(5))
                            packet.setByte(8, 0)
                            packet.setByte(16, 1)
                            packet.setByte(0, 2)
                            packet.setByte(commandID.toInt(), 3)
                            packet.setValue(state, Data.FORMAT_UINT8, 4)
                            client.sendEncrypted(packet).enqueue()
                        }
                    }
                    // This returns once byte 3 matches, even when the result or state check
                    // failed, so such a message is never tried as bike information.
                    return
                }
            }

            //車輛資訊
            response.getByte(0)?.takeIf { status -> status == 0x80.toByte() }?.let {
                response.getByte(3)?.takeIf { id -> id == RideCommand.BIKE_INFORMATION.id }?.let {
                    // Format 18 is FORMAT_UINT16, read in tenths: raw 253 at offset 6 gives a
                    // speed of 25.3. Every !! throws if the payload is shorter than 15 bytes.
                    val gear = response.getIntValue(17, 5)!!
                    val speed = response.getIntValue(18, 6)!! / 10.0
                    val stateOfCharge = response.getIntValue(17, 8)!!
                    val travelableDistance = response.getIntValue(18, 9)!! / 10.0
                    val cadence = response.getIntValue(17, 11)!!
                    val power = response.getIntValue(18, 12)!! / 10.0
                    // The error flag counts as set only when the raw value is exactly 1.
                    val hasError = response.getIntValue(17, 14)!! == 1
                    RideBikeInformation(
                        gear,
                        speed,
                        stateOfCharge,
                        travelableDistance,
                        cadence,
                        power,
                        hasError
                    ).let { info ->
                        client.primaryCallback?.let {
                            (it.target as BikeConnectionManager).batteryStatus.postValue(info)
                        }
                    }
                    return
                }
            }

            //上下鎖
            response.getByte(0)?.takeIf { status -> status == 0x80.toByte() }?.let {
                response.getByte(3)?.takeIf { id -> id == ReportCommand.STATUS_REPORT.id }
                    ?.let {
                        // The byte at offset 5 is matched against LockState ordinals; a value past
                        // the last ordinal finds nothing, and no status is posted.
                        LockState.values().find { state -> response.getIntValue(17, 5) == state.ordinal }
                            ?.let { state ->
                                client.secondaryCallback?.let {
                                    // Only OPEN and CLOSED map to real lock states; any other
                                    // LockState is reported as NOT_SUPPORT.
                                    val unlock = when (state) {
                                        LockState.OPEN -> LockStatus.UNLOCK
                                        LockState.CLOSED -> LockStatus.LOCK
                                        else -> LockStatus.NOT_SUPPORT
                                    }
                                    (it.target as BikeConnectionManager).lockStatus.postValue(
                                        unlock
                                    )
                                }
                            }
                        return
                    }
            }
        }
    }
}
