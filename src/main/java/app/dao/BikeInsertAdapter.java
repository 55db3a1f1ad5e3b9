/*
 * Supplies Room with the insert statement for the bike table and binds one Bike per execution,
 * flattening its optional nested parts (battery, IoT, HMI, motor, vendor, IoT vendor, lock) into
 * plain columns. Room compiles the SQL from createQuery once and calls bind for each entity before
 * executing it, so the placeholder positions used in bind must follow the column list order
 * exactly.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tw.com.prinevia.bikonnect2.data.Battery;
import tw.com.prinevia.bikonnect2.data.Bike;

public final class BikeInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key before inserting, so saving a known bike overwrites it instead of failing. The 23
        // placeholders map in order to the 23 listed columns.
        return "INSERT OR REPLACE INTO `bike` (`id`,`hasLock`,`isDefault`,`name`,`picture`,`userId`,`odo`,`diagnosticStatus`,`batterySoc`,`serialNumber`,`iotSerialNumber`,`latitude`,`longitude`,`power`,`updatedAt`,`hmiSerialNumber`,`motorSerialNumber`,`serviceUuid`,`vendorId`,`iot_service_uuid`,`iot_vendor_id`,`lockSerialNumber`,`canKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Room passes the entity as Object; anything other than a Bike fails here with a
        // ClassCastException.
        Bike bike = (Bike)obj;
        supportSQLiteStatement.bindLong(1, (long)bike.getId());
        // Booleans are stored as 1 or 0: hasLock uses a conditional expression, while isDefault
        // starts i at 0 and raises it to 1, with the same result.
        int i = 0;
        supportSQLiteStatement.bindLong(2,bike.getHasLock() ? (long)1:(long)0);
        if (bike.isDefault()) {
            i = 1;
        }
        supportSQLiteStatement.bindLong(3, (long)i);
        supportSQLiteStatement.bindString(4,bike.getName());
        supportSQLiteStatement.bindString(5,bike.getPicture());
        supportSQLiteStatement.bindLong(6, (long)bike.getUserId());
        // A null odometer is written as SQL NULL, so the readers can restore it as null.
        if (bike.getOdo() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindDouble(7,bike.getOdo());
        }


        supportSQLiteStatement.bindLong(8,bike.getDiagnosticStatus());
        Battery battery = bike.getBattery();
        // A missing battery writes NULL to both of its columns, and the readers rebuild a Battery
        // only when at least one of them is non-NULL, so a Battery whose two fields are both null
        // reads back as no Battery.
        if (battery != null) {
            if (battery.getBatterySoc() == null) {supportSQLiteStatement.bindNull(9);}
                else {
                supportSQLiteStatement.bindDouble(9,battery.getBatterySoc());
            }

            if (battery.getSerialNumber() == null) {supportSQLiteStatement.bindNull(10);}
                else {
                supportSQLiteStatement.bindString(10,battery.getSerialNumber());
            }
        } else {
            supportSQLiteStatement.bindNull(9);
            supportSQLiteStatement.bindNull(10);
        }
        Bike.Iot iot = bike.getIot();
        if (iot != null) {
            if (iot.getIotSerialNumber() == null) {supportSQLiteStatement.bindNull(11);}
                else {
                supportSQLiteStatement.bindString(11,iot.getIotSerialNumber());
            }
            // Coordinates, power and update time are primitives and are bound directly; columns 12
            // to 15 become NULL only when the whole Iot is absent.
            supportSQLiteStatement.bindDouble(12,iot.getLatitude());
            supportSQLiteStatement.bindDouble(13,iot.getLongitude());
            supportSQLiteStatement.bindDouble(14,iot.getPower());
            supportSQLiteStatement.bindLong(15,iot.getUpdatedAt());
        } else {
            supportSQLiteStatement.bindNull(11);
            supportSQLiteStatement.bindNull(12);
            supportSQLiteStatement.bindNull(13);
            supportSQLiteStatement.bindNull(14);
            supportSQLiteStatement.bindNull(15);
        }
        Bike.Hmi hmi = bike.getHmi();
        if (hmi != null) {
            supportSQLiteStatement.bindString(16,hmi.getHmiSerialNumber());
        }
        else {
            supportSQLiteStatement.bindNull(16);

        }
        Bike.Motor motor = bike.getMotor();
        if (motor != null) {
            supportSQLiteStatement.bindString(17,motor.getMotorSerialNumber());
        }
        else {
            supportSQLiteStatement.bindNull(17);

        }
        // Vendor, IoT vendor and lock each fill two adjacent columns, or NULL in both when the
        // object is absent.
        Bike.Vendor vendor = bike.getVendor();
        if (vendor != null) {
            supportSQLiteStatement.bindString(18,vendor.getServiceUuid());
            supportSQLiteStatement.bindString(19,vendor.getVendorId());
        }
        else {
            supportSQLiteStatement.bindNull(18);
            supportSQLiteStatement.bindNull(19);
        }
        Bike.IotVendor iotVendor = bike.getIoTVendor();
        if (iotVendor != null) {
            supportSQLiteStatement.bindString(20,iotVendor.getIotServiceUuid());
            supportSQLiteStatement.bindString(21,iotVendor.getIotVendorId());
        }
        else {
            supportSQLiteStatement.bindNull(20);
            supportSQLiteStatement.bindNull(21);
        }
        Bike.Lock lock = bike.getLock();
        if (lock != null) {
            supportSQLiteStatement.bindString(22,lock.getLockSerialNumber());
            supportSQLiteStatement.bindString(23,lock.getCanKey());
        } else {
            supportSQLiteStatement.bindNull(22);
            supportSQLiteStatement.bindNull(23);
        }
    }

    /**
     * The database goes to the superclass, which compiles and shares the statement.
     */
    public BikeInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
