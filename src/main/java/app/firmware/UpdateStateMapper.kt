/*
 * Maps values for the firmware update, with the mapping chosen by the type fixed at construction.
 * Types 0–2 test a FirmwareUpdateState, and types 3–4 turn a Boolean into a drawable or string
 * resource. Type 5 and every other type read a result code from a BLE reply and report whether it
 * equals SUCCESS.
 */
package app.firmware

import com.litzmo.smartz.R
import no.nordicsemi.android.ble.data.Data
import app.bike.protocol.UpdateResult

class UpdateStateMapper(val type: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (type) {
            // Types 0–2 give the same Booleans as isVerifying, isUpdated and isError in
            // EBikeUpdateViewModel.
            0 -> value as FirmwareUpdateState? == FirmwareUpdateState.VERIFYING
            1 -> value as FirmwareUpdateState? == FirmwareUpdateState.UPDATED
            2 -> value as FirmwareUpdateState? == FirmwareUpdateState.ERROR
            3 -> if (value as Boolean) R.drawable.icon_check else R.drawable.icon_error
            4 -> if (value as Boolean) R.string.e_bike_computer_update_updated else R.string.update_failed
            5 -> {
                // value must be a Data whose byte array is non-null and at least 6 bytes long, or
                // the cast, the assertion or copyOfRange throws.
                val response = value as Data
                // Bytes 4..5 of the response hold the result code.
                val bytes = response.value!!.copyOfRange(4, 6)
                UpdateResult.fromBytes(bytes) == UpdateResult.SUCCESS
            }
            else -> {
                val response = value as Data
                val bytes = response.value!!.copyOfRange(4, 6)
                UpdateResult.fromBytes(bytes) == UpdateResult.SUCCESS
            }
        }
    }
}
