/*
 * Loads one diagnosis by id and inserts new ones. The stored row is flat: battery, controller and
 * computer fields sit in prefixed columns, and getDiagnosis rebuilds the nested Battery,
 * Controller and Computer objects from them. A whole part comes back null only when every one of
 * its columns is NULL. Inserts go through the insertion adapter inside a transaction.
 */
package app.dao

import android.database.Cursor
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.diagnosis.Battery
import tw.com.prinevia.bikonnect2.data.diagnosis.Computer
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller
import tw.com.prinevia.bikonnect2.data.diagnosis.Info
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.diagnosis2.Diagnosis

class DiagnosisDao(val __db: BikonnectRoomDatabase_Impl) : DiagnosisSource {
    /**
     * Adapter used by insert. It is created once in init.
     */
    val __insertionAdapterOfDiagnosis: DiagnosisInsertion

    init {
        this.__insertionAdapterOfDiagnosis = DiagnosisInsertion(__db)
    }

    /**
     * Returns the diagnosis with the given id, or null when no row matches. Only the first row of
     * the cursor is read.
     */
    override fun getDiagnosis(id: Int): Diagnosis? {
        val _sql: String = "SELECT * from diagnosis where id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The id is bound as a long to the single placeholder, at index 1.
        _statement.bindLong(_argIndex, id.toLong())
        // Throws if called inside a suspending transaction, which keeps this blocking read out of
        // that context.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Every column index is resolved once, before any row is read. If any named column is
            // missing from the result, getColumnIndexOrThrow throws, so a schema rename fails here
            // instead of giving wrong data.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfDiagnosticTime: Int = getColumnIndexOrThrow(_cursor, "diagnosticTime")
            val _cursorIndexOfBattery_serialNumber: Int = getColumnIndexOrThrow(_cursor, "battery_serialNumber")
            val _cursorIndexOfBattery_hardware: Int = getColumnIndexOrThrow(_cursor, "battery_hardware")
            val _cursorIndexOfBattery_firmware: Int = getColumnIndexOrThrow(_cursor, "battery_firmware")
            val _cursorIndexOfBattery_stateOfCharge: Int = getColumnIndexOrThrow(_cursor, "battery_stateOfCharge")
            val _cursorIndexOfBatteryStateOfHealth: Int = getColumnIndexOrThrow(_cursor, "battery_stateOfHealth")
            val _cursorIndexOfBattery_dischargeCurrent: Int = getColumnIndexOrThrow(_cursor, "battery_dischargeCurrent")
            val _cursorIndexOfBattery_cycleCount: Int = getColumnIndexOrThrow(_cursor, "battery_cycleCount")
            val _cursorIndexOfBattery_highestTemperature: Int = getColumnIndexOrThrow(_cursor, "battery_highestTemperature")
            val _cursorIndexOfBattery_lowestTemperature: Int = getColumnIndexOrThrow(_cursor, "battery_lowestTemperature")
            val _cursorIndexOfBattery_totalVoltage: Int = getColumnIndexOrThrow(_cursor, "battery_totalVoltage")
            val _cursorIndexOfControllerSerialNumber: Int = getColumnIndexOrThrow(_cursor, "controller_serialNumber")
            val _cursorIndexOfController_hardware: Int = getColumnIndexOrThrow(_cursor, "controller_hardware")
            val _cursorIndexOfController_firmware: Int = getColumnIndexOrThrow(_cursor, "controller_firmware")
            val _cursorIndexOfController_distanceTraveled: Int = getColumnIndexOrThrow(_cursor, "controller_distanceTraveled")
            val _cursorIndexOfController_temperature: Int = getColumnIndexOrThrow(_cursor, "controller_temperature")
            val _cursorIndexOfComputer_serialNumber: Int = getColumnIndexOrThrow(_cursor, "computer_serialNumber")
            val _cursorIndexOfComputer_hardware: Int = getColumnIndexOrThrow(_cursor, "computer_hardware")
            val _cursorIndexOfComputer_firmware: Int = getColumnIndexOrThrow(_cursor, "computer_firmware")
            val _result: Diagnosis?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpDiagnosticTime: Long
                // diagnosticTime and id are read without a NULL check.
                _tmpDiagnosticTime = _cursor.getLong(_cursorIndexOfDiagnosticTime)
                val _tmpBattery: Battery?
                if (
                    _cursor.isNull(_cursorIndexOfBattery_serialNumber) &&
                    _cursor.isNull(_cursorIndexOfBattery_hardware) &&
                    _cursor.isNull(_cursorIndexOfBattery_firmware) &&
                    _cursor.isNull(_cursorIndexOfBattery_stateOfCharge) &&
                    _cursor.isNull(_cursorIndexOfBatteryStateOfHealth) &&
                    _cursor.isNull(_cursorIndexOfBattery_dischargeCurrent) &&
                    _cursor.isNull(_cursorIndexOfBattery_cycleCount) &&
                    _cursor.isNull(_cursorIndexOfBattery_highestTemperature) &&
                    _cursor.isNull(_cursorIndexOfBattery_lowestTemperature) &&
                    _cursor.isNull(_cursorIndexOfBattery_totalVoltage)
                ) {
                    _tmpBattery = null
                } else {
                    val _tmpInfo: Info?
                    val _tmpSerialNumber: String?
                    if (_cursor.isNull(_cursorIndexOfBattery_serialNumber)) {
                        _tmpSerialNumber = null
                    } else {
                        _tmpSerialNumber = _cursor.getString(_cursorIndexOfBattery_serialNumber)
                    }
                    val _tmpHardware: String?
                    if (_cursor.isNull(_cursorIndexOfBattery_hardware)) {
                        _tmpHardware = null
                    } else {
                        _tmpHardware = _cursor.getString(_cursorIndexOfBattery_hardware)
                    }
                    val _tmpFirmware: String?
                    if (_cursor.isNull(_cursorIndexOfBattery_firmware)) {
                        _tmpFirmware = null
                    } else {
                        _tmpFirmware = _cursor.getString(_cursorIndexOfBattery_firmware)
                    }
                    // Info is always built once the battery exists, even when all three of its own
                    // columns are NULL. That case gives Info(null, null, null).
                    _tmpInfo = Info(_tmpSerialNumber,_tmpHardware,_tmpFirmware)
                    val _tmpStatus: Battery.Status
                    val _tmpStateOfCharge: Int?
                    if (_cursor.isNull(_cursorIndexOfBattery_stateOfCharge)) {
                        _tmpStateOfCharge = null
                    } else {
                        _tmpStateOfCharge = _cursor.getInt(_cursorIndexOfBattery_stateOfCharge)
                    }
                    val _tmpStateOfHealth: Int?
                    if (_cursor.isNull(_cursorIndexOfBatteryStateOfHealth)) {
                        _tmpStateOfHealth = null
                    } else {
                        _tmpStateOfHealth = _cursor.getInt(_cursorIndexOfBatteryStateOfHealth)
                    }
                    val _tmpDischargeCurrent: Double?
                    if (_cursor.isNull(_cursorIndexOfBattery_dischargeCurrent)) {
                        _tmpDischargeCurrent = null
                    } else {
                        // Discharge current and total voltage are read as doubles. The other
                        // battery status values are read as ints.
                        _tmpDischargeCurrent = _cursor.getDouble(_cursorIndexOfBattery_dischargeCurrent)
                    }
                    val _tmpCycleCount: Int?
                    if (_cursor.isNull(_cursorIndexOfBattery_cycleCount)) {
                        _tmpCycleCount = null
                    } else {
                        _tmpCycleCount = _cursor.getInt(_cursorIndexOfBattery_cycleCount)
                    }
                    val _tmpHighestTemperature: Int?
                    if (_cursor.isNull(_cursorIndexOfBattery_highestTemperature)) {
                        _tmpHighestTemperature = null
                    } else {
                        _tmpHighestTemperature = _cursor.getInt(_cursorIndexOfBattery_highestTemperature)
                    }
                    val _tmpLowestTemperature: Int?
                    if (_cursor.isNull(_cursorIndexOfBattery_lowestTemperature)) {
                        _tmpLowestTemperature = null
                    } else {
                        _tmpLowestTemperature = _cursor.getInt(_cursorIndexOfBattery_lowestTemperature)
                    }
                    val _tmpTotalVoltage: Double?
                    if (_cursor.isNull(_cursorIndexOfBattery_totalVoltage)) {
                        _tmpTotalVoltage = null
                    } else {
                        _tmpTotalVoltage = _cursor.getDouble(_cursorIndexOfBattery_totalVoltage)
                    }
                    // The arguments are positional and must follow the constructor order of
                    // Battery.Status: state of charge, state of health, discharge current, cycle
                    // count, highest temperature, lowest temperature, total voltage.
                    _tmpStatus =
                        Battery.Status(_tmpStateOfCharge,_tmpStateOfHealth,_tmpDischargeCurrent,_tmpCycleCount,_tmpHighestTemperature,_tmpLowestTemperature,_tmpTotalVoltage)
                    _tmpBattery = Battery(_tmpInfo,_tmpStatus)
                }
                val _tmpController: Controller?
                if (
                    _cursor.isNull(_cursorIndexOfControllerSerialNumber) &&
                    _cursor.isNull(_cursorIndexOfController_hardware) &&
                    _cursor.isNull(_cursorIndexOfController_firmware) &&
                    _cursor.isNull(_cursorIndexOfController_distanceTraveled) &&
                    _cursor.isNull(_cursorIndexOfController_temperature)
                ) {
                    _tmpController = null
                } else {
                    val _tmpInfo_1: Info?
                    val _tmpSerialNumber_1: String?
                    if (_cursor.isNull(_cursorIndexOfControllerSerialNumber)) {
                        _tmpSerialNumber_1 = null
                    } else {
                        _tmpSerialNumber_1 = _cursor.getString(_cursorIndexOfControllerSerialNumber)
                    }
                    val _tmpHardware_1: String?
                    if (_cursor.isNull(_cursorIndexOfController_hardware)) {
                        _tmpHardware_1 = null
                    } else {
                        _tmpHardware_1 = _cursor.getString(_cursorIndexOfController_hardware)
                    }
                    val _tmpFirmware_1: String?
                    if (_cursor.isNull(_cursorIndexOfController_firmware)) {
                        _tmpFirmware_1 = null
                    } else {
                        _tmpFirmware_1 = _cursor.getString(_cursorIndexOfController_firmware)
                    }
                    // As with the battery, the controller's Info exists whenever the controller
                    // does, even if its three info columns are NULL.
                    _tmpInfo_1 = Info(_tmpSerialNumber_1,_tmpHardware_1,_tmpFirmware_1)
                    val _tmpStatus_1: Controller.Status
                    val _tmpDistanceTraveled: Double?
                    if (_cursor.isNull(_cursorIndexOfController_distanceTraveled)) {
                        _tmpDistanceTraveled = null
                    } else {
                        _tmpDistanceTraveled = _cursor.getDouble(_cursorIndexOfController_distanceTraveled)
                    }
                    val _tmpTemperature: Int?
                    if (_cursor.isNull(_cursorIndexOfController_temperature)) {
                        _tmpTemperature = null
                    } else {
                        _tmpTemperature = _cursor.getInt(_cursorIndexOfController_temperature)
                    }
                    // Distance is read as a double and temperature as an int, in the order
                    // Controller.Status takes them.
                    _tmpStatus_1 = Controller.Status(_tmpDistanceTraveled,_tmpTemperature)
                    _tmpController = Controller(_tmpInfo_1,_tmpStatus_1)
                }
                val _tmpComputer: Computer?
                if (
                    _cursor.isNull(_cursorIndexOfComputer_serialNumber) &&
                    _cursor.isNull(_cursorIndexOfComputer_hardware) &&
                    _cursor.isNull(_cursorIndexOfComputer_firmware)
                ) {
                    _tmpComputer = null
                } else {
                    val _tmpInfo_2: Info?
                    val _tmpSerialNumber_2: String?
                    if (_cursor.isNull(_cursorIndexOfComputer_serialNumber)) {
                        _tmpSerialNumber_2 = null
                    } else {
                        _tmpSerialNumber_2 = _cursor.getString(_cursorIndexOfComputer_serialNumber)
                    }
                    val _tmpHardware_2: String?
                    if (_cursor.isNull(_cursorIndexOfComputer_hardware)) {
                        _tmpHardware_2 = null
                    } else {
                        _tmpHardware_2 = _cursor.getString(_cursorIndexOfComputer_hardware)
                    }
                    val _tmpFirmware_2: String?
                    if (_cursor.isNull(_cursorIndexOfComputer_firmware)) {
                        _tmpFirmware_2 = null
                    } else {
                        _tmpFirmware_2 = _cursor.getString(_cursorIndexOfComputer_firmware)
                    }
                    _tmpInfo_2 = Info(_tmpSerialNumber_2,_tmpHardware_2,_tmpFirmware_2)
                    _tmpComputer = Computer(_tmpInfo_2)
                }
                // The three parts are assembled independently, so a diagnosis can have any mix of
                // present and null parts.
                _result =
                    Diagnosis(_tmpId,_tmpDiagnosticTime,_tmpBattery,_tmpController,_tmpComputer)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Both the cursor and the pooled query are freed on every path, including when a
            // column lookup throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs the insert inside runInTransaction and returns the id the adapter reports for the new
     * row. If the insert throws, the transaction is rolled back and the exception reaches the
     * caller.
     */
    fun insert(diagnosis: Diagnosis): Long =
        __db.runInTransaction(Callable { __insertionAdapterOfDiagnosis.insertAndReturnId(diagnosis) })
}
