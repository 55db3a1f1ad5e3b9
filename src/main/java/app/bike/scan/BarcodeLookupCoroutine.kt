/*
 * Validates a scanned code and posts the outcome to the view model's `state`, a loading event
 * first and then exactly one success or error event. The first four characters are looked up
 * through `equipmentRepository.getTypeByCode`, and the kind that comes back picks the `DeviceType`
 * wrapped with the full code. When the caller gives an expected kind, any other kind becomes an
 * error.
 */
package app.bike.scan

import app.misc.OrientationEvent
import app.model.DeviceData
import app.model.DeviceType
import app.model.EquipmentKind
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState

// Resolves the equipment kind from the first four characters of the scanned code
suspend fun ScanViewModel.barcodeLookup(
    data: String,
    scanType: EquipmentKind?
) {
    this.state.postValue(OrientationEvent(LoadingState(null)))
    // Codes of four characters or fewer fail before any lookup. This leaves at least one character
    // after the prefix; `"ABCD"` is rejected, while `"ABCD1"` gives the prefix `"ABCD"`.
    if (data.length <= 4) {
        this.state.postValue(OrientationEvent(ErrorState()))
        return
    }
    val prefix = data.slice(0..3)
    // A null result means the prefix is unknown, and it ends in the error posted at the bottom.
    val thisType = this.equipmentRepository.getTypeByCode(prefix)
    if (thisType != null) {
        this.state.postValue(
            OrientationEvent(
                when (thisType) {
                    EquipmentKind.DASHBOARD -> {
                        if (scanType != null) {
                            // The kinds are compared by `value`, which is the same number
                            // `ScanQrCodeHandler` passes to `EquipmentKind.fromValue` from the
                            // `SCAN_TYPE` extra.
                            if (thisType.value == scanType.value) {
                                SuccessState(
                                    DeviceData(
                                        DeviceType.HMI,
                                        data
                                    )
                                )
                            } else ErrorState()
                        } else {
                            SuccessState(
                                DeviceData(
                                    DeviceType.HMI,
                                    data
                                )
                            )
                        }
                    }
                    EquipmentKind.IOT -> {
                        if (scanType != null) {
                            if (thisType.value == scanType.value) {
                                SuccessState(
                                    DeviceData(
                                        DeviceType.IOT,
                                        data
                                    )
                                )
                            } else ErrorState()
                        } else {
                            SuccessState(
                                DeviceData(
                                    DeviceType.IOT,
                                    data
                                )
                            )
                        }
                    }
                    EquipmentKind.LOCK -> {
                        if (scanType != null) {
                            if (thisType.value == scanType.value) {
                                SuccessState(
                                    DeviceData(
                                        DeviceType.LOCK,
                                        data
                                    )
                                )
                            } else ErrorState()
                        } else {
                            // Unlike dashboard and IoT codes, a lock code is accepted only when
                            // the caller asked for a lock scan; with no expected kind it is an
                            // error.
                            ErrorState()
                        }
                    }
                }
            )
        )
    } else {
        this.state.postValue(OrientationEvent(ErrorState()))
    }
}
