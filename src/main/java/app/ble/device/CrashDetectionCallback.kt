/*
 * Turns a raw reply frame into a typed value for CrashDetectionResult. Every reply except the
 * plain file-start one first goes through the client's crypto session, and kind alone decides how
 * the bytes are read.
 */
package app.ble.device

import app.bike.protocol.LockState
import app.bike.protocol.UpdateResult
import app.vehicle.status.BatteryStatus
import app.vehicle.status.ControllerStatus
import no.nordicsemi.android.ble.data.Data

/**
 * Parses the reply to one of BikeConnection's encrypted commands. A reply is
 * 08 [length] [flags] [command] [result] [value...]; the value is read only when the result is 0,
 * else the reply yields null (false for the key checks).
 *
 * Kinds: 0 state of charge, 1 distance travelled (km, tenths), 2 state of health, 3 string,
 * 5 key, 6 time, 7 key validation, 8 battery status part 1, 9 lock state, 10 controller status,
 * 11 battery status part 2, 12 file start (plain private reply, result code in bytes 4..5, then the
 * HMI's firmware version, handed to the client's messageListener).
 */
class CrashDetectionCallback(private val client: BikeConnection, private val kind: Int) : (Data) -> Any? {
    override fun invoke(response: Data): Any? {
        if (kind == 12) {
            // A frame shorter than 6 bytes throws here, and CrashDetectionResult then reports it
            // as invalid data.
            val result = UpdateResult.parse(response.value!!.copyOfRange(4, 6))
            // The HMI's firmware version ("v1.0.3") follows the result code.
            client.messageListener?.invoke(result?.ordinal ?: -1, String(response.value!!.copyOfRange(6, response.size()), Charsets.US_ASCII))
            // Only SUCCESS counts as accepted. An unrecognised result code reaches the listener as
            // -1, and this branch returns false.
            return result == UpdateResult.SUCCESS
        }
        // Every offset below reads the frame as the crypto session returns it, not the raw
        // response.
        val reply = Data(client.cryptoSession.process(response.value!!, false))
        // If byte 4 is missing, getByte gives null, which also counts as a failure.
        val ok = reply.getByte(4) == 0.toByte()
        // The key checks return their Boolean before the null rule applies, so a refusal comes
        // back as false rather than null.
        if (kind == 5 || kind == 7) return ok
        if (!ok) return null
        return when (kind) {
            // One unsigned byte: for example, a byte 5 of 0x55 gives 85.
            0, 2 -> reply.getIntValue(Data.FORMAT_UINT8, 5)
            // Four little-endian bytes in tenths, so 12345 becomes 1234.5. A frame too short gives
            // null, and the !! then throws.
            1 -> reply.getLongValue(Data.FORMAT_UINT32_LE, 5)!! / 10.0
            // The text stops at the first 0x00 or 0xFF byte, so padding never ends up in the
            // string.
            3 -> String(reply.value!!.copyOfRange(5, reply.size()).takeWhile { it != 0.toByte() && it != 0xFF.toByte() }.toByteArray(), Charsets.US_ASCII)
            // Same four-byte layout as kind 1, but the value is returned unscaled.
            6 -> reply.getIntValue(Data.FORMAT_UINT32_LE, 5)
            // Discharge current is signed and in tenths, so -25 reads as -2.5.
            8 -> BatteryStatus(
                stateOfCharge = reply.getIntValue(Data.FORMAT_UINT8, 5),
                stateOfHealth = reply.getIntValue(Data.FORMAT_UINT8, 6),
                dischargeCurrent = reply.getIntValue(Data.FORMAT_SINT16_LE, 7)!! / 10.0,
                cycleCount = reply.getIntValue(Data.FORMAT_UINT16_LE, 9),
            )
            // An index past the end of the enum gives null instead of throwing.
            9 -> LockState.values().getOrNull(reply.getIntValue(Data.FORMAT_UINT8, 5)!!)
            // Four bytes in tenths starting at 5, then one signed byte at 9.
            10 -> ControllerStatus(reply.getLongValue(Data.FORMAT_UINT32_LE, 5)!! / 10.0, reply.getIntValue(Data.FORMAT_SINT8, 9))
            // Temperatures are signed bytes, so 0xF6 reads as -10. A voltage of 523 reads as 52.3.
            11 -> BatteryStatus(
                highestTemperature = reply.getIntValue(Data.FORMAT_SINT8, 5),
                lowestTemperature = reply.getIntValue(Data.FORMAT_SINT8, 6),
                totalVoltage = reply.getIntValue(Data.FORMAT_UINT16_LE, 7)!! / 10.0,
            )
            else -> null
        }
    }
}
