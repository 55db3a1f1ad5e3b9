/*
 * Turns a Diagnosis into one row of the diagnosis table for Room's insertion adapter. createQuery
 * supplies a 20-placeholder INSERT OR REPLACE. bind fills those placeholders in column order from
 * the diagnosis id and time, then the battery, controller and computer parts. A missing part turns
 * all of its columns into NULL, while inside a present part each null field becomes NULL on its
 * own. Because the statement replaces on conflict, inserting a diagnosis whose id already exists
 * overwrites the stored row.
 */
package app.dao;

import app.diagnosis2.Diagnosis;

import tw.com.prinevia.bikonnect2.data.diagnosis.Battery;
import tw.com.prinevia.bikonnect2.data.diagnosis.Computer;
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller;
import tw.com.prinevia.bikonnect2.data.diagnosis.Info;

public final class DiagnosisInsertion extends androidx.room.EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // Placeholder positions follow this column list exactly: 1 id, 2 diagnosticTime, 3 to 12
        // battery, 13 to 17 controller, 18 to 20 computer. bind must use the same numbering, so
        // adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `diagnosis` (`id`,`diagnosticTime`,`battery_serialNumber`,`battery_hardware`,`battery_firmware`,`battery_stateOfCharge`,`battery_stateOfHealth`,`battery_dischargeCurrent`,`battery_cycleCount`,`battery_highestTemperature`,`battery_lowestTemperature`,`battery_totalVoltage`,`controller_serialNumber`,`controller_hardware`,`controller_firmware`,`controller_distanceTraveled`,`controller_temperature`,`computer_serialNumber`,`computer_hardware`,`computer_firmware`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        // The item is cast without a check, so passing anything other than a Diagnosis throws
        // ClassCastException.
        Diagnosis diagnosis = (Diagnosis) item;
        statement.bindLong(1, diagnosis.getId());
        statement.bindLong(2, diagnosis.getDiagnosticTime());
        Battery battery = diagnosis.getBattery();
        if (battery != null) {
            // When a battery is present, its getInfo() and getStatus() are used without null
            // checks, so both must be non-null; only the individual fields inside them may be
            // null.
            Info batteryInfo = battery.getInfo();
            if (batteryInfo.getSerialNumber() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, batteryInfo.getSerialNumber());
            }

            if (batteryInfo.getHardware() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, batteryInfo.getHardware());
            }

            if (batteryInfo.getFirmware() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, batteryInfo.getFirmware());
            }

            Battery.Status batteryStatus = battery.getStatus();
            if (batteryStatus.getStateOfCharge() == null) {
                statement.bindNull(6);
            } else {
                // Whole-number fields go through intValue() and bindLong, so the stored value is
                // the int form of the getter's number, and any fractional part would be dropped.
                // For example, a state of charge of 87 binds 87 to slot 6.
                statement.bindLong(6, batteryStatus.getStateOfCharge().intValue());
            }

            if (batteryStatus.getStateOfHealth() == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, batteryStatus.getStateOfHealth().intValue());
            }

            if (batteryStatus.getDischargeCurrent() == null) {
                statement.bindNull(8);
            } else {
                // Current, voltage and distance keep their fraction through bindDouble. The boxed
                // value is unboxed only after the null check, so a null never reaches the
                // unboxing.
                statement.bindDouble(8, batteryStatus.getDischargeCurrent());
            }

            if (batteryStatus.getCycleCount() == null) {
                statement.bindNull(9);
            } else {
                statement.bindLong(9, batteryStatus.getCycleCount().intValue());
            }

            if (batteryStatus.getHighestTemperature() == null) {
                statement.bindNull(10);
            } else {
                statement.bindLong(10, batteryStatus.getHighestTemperature().intValue());
            }

            if (batteryStatus.getLowestTemperature() == null) {
                statement.bindNull(11);
            } else {
                statement.bindLong(11, batteryStatus.getLowestTemperature().intValue());
            }

            if (batteryStatus.getTotalVoltage() == null) {
                statement.bindNull(12);
            } else {
                statement.bindDouble(12, batteryStatus.getTotalVoltage());
            }
        } else {
            // With no battery at all, every battery slot is still bound explicitly, so all 20
            // placeholders get a value on every call.
            statement.bindNull(3);
            statement.bindNull(4);
            statement.bindNull(5);
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
        }

        Controller controller = diagnosis.getController();
        if (controller != null) {
            // Same pattern as the battery. Info and status are required when a controller is
            // present, and only their fields may be null.
            Info controllerInfo = controller.getInfo();
            if (controllerInfo.getSerialNumber() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, controllerInfo.getSerialNumber());
            }

            if (controllerInfo.getHardware() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, controllerInfo.getHardware());
            }

            if (controllerInfo.getFirmware() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, controllerInfo.getFirmware());
            }

            Controller.Status controllerStatus = controller.getStatus();
            if (controllerStatus.getDistanceTraveled() == null) {
                statement.bindNull(16);
            } else {
                statement.bindDouble(16, controllerStatus.getDistanceTraveled());
            }

            if (controllerStatus.getTemperature() == null) {
                statement.bindNull(17);
            } else {
                statement.bindLong(17, controllerStatus.getTemperature().intValue());
            }
        } else {
            // An absent controller sets slots 13 to 17 to NULL, keeping the set of bindings
            // complete.
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
        }

        Computer computer = diagnosis.getComputer();
        if (computer != null) {
            // The computer has only info fields, so it fills slots 18 to 20 and has no status to
            // read.
            Info computerInfo = computer.getInfo();
            if (computerInfo.getSerialNumber() == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, computerInfo.getSerialNumber());
            }

            if (computerInfo.getHardware() == null) {
                statement.bindNull(19);
            } else {
                statement.bindString(19, computerInfo.getHardware());
            }

            if (computerInfo.getFirmware() == null) {
                statement.bindNull(20);
            } else {
                statement.bindString(20, computerInfo.getFirmware());
            }
        } else {
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
        }
    }

    /**
     * The database is passed to the Room superclass, which prepares the statement text from
     * createQuery when the adapter is used.
     */
    public DiagnosisInsertion(androidx.room.RoomDatabase database) {
        super(database);
    }
}
