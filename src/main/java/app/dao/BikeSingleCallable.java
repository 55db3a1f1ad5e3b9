/*
 * Runs a Room query and turns at most the first result row into a Bike, returning null when the
 * result is empty. The row is regrouped into the same optional nested objects as in
 * BikeListCallable, each left null only when all of its columns are NULL. Rows after the first are
 * ignored, the cursor is closed in finally, and the query is released at finalization so that call
 * can be repeated.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import tw.com.prinevia.bikonnect2.data.Battery;
import tw.com.prinevia.bikonnect2.data.Bike;

/**
 * call declares Object but yields either a single Bike or null.
 */
public final class BikeSingleCallable implements Callable {
    /**
     * Read only for its RoomDatabase.
     */
    public final BikeDaoImpl database;
    /**
     * Released in finalize rather than after call, so the same bound query can be run again.
     */
    public final RoomSQLiteQuery query;

    public BikeSingleCallable(BikeDaoImpl dao, RoomSQLiteQuery sqLiteQuery) {
        this.database = dao;
        this.query = sqLiteQuery;
    }

    @Override
    public final Object call() {
        Bike bike;
        // No cursor copy and no cancellation signal are requested. A failure here happens before
        // the try, when no cursor exists to close.
        Cursor queryResult = DBUtil.query(this.database.getDatabase(), this.query, false, null);
        try {
            int odoIndex;
            int latitudeIndex;
            int lockSerialNumberIndex;
            int serviceUuidIndex;
            int iotVendorIdIndex;
            int diagnosticStatusIndex;
            int hmiSerialNumberIndex;
            int updatedAtIndex;
            int hasLockIndex;
            int idIndex;
            int userIdIndex;
            int motorSerialNumberIndex;
            int iotSerialNumberIndex;
            int iotServiceUuidIndex;
            int serialNumberIndex;
            int vendorIdIndex;
            int powerIndex;
            int isDefaultIndex;
            int nameIndex;
            int canKeyIndex;
            int batterySocIndex;
            int longitudeIndex;
            int pictureIndex;
            // All 23 names are resolved before the row check, so a query missing a column throws
            // even when it returns no rows.
            idIndex = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            hasLockIndex = CursorUtil.getColumnIndexOrThrow(queryResult, "hasLock");
            isDefaultIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"isDefault");
            nameIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"name");
            pictureIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"picture");
            userIdIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"userId");

            odoIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"odo");
            diagnosticStatusIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"diagnosticStatus");
            batterySocIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"batterySoc");
            serialNumberIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"serialNumber");
            iotSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"iotSerialNumber");
            latitudeIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"latitude");
            longitudeIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"longitude");
            powerIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"power");
            updatedAtIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"updatedAt");
            hmiSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"hmiSerialNumber");
            motorSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"motorSerialNumber");
            serviceUuidIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"serviceUuid");
            vendorIdIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"vendorId");
            iotServiceUuidIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"iot_service_uuid");
            iotVendorIdIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"iot_vendor_id");
            lockSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"lockSerialNumber");
            canKeyIndex = CursorUtil.getColumnIndexOrThrow(queryResult,"canKey");
            // Stays null unless moveToFirst finds a row, so an empty result returns null rather
            // than throwing.
            bike = null;
            // Only the first row is read. A query that matches several bikes still returns one,
            // the first in cursor order.
            if (queryResult.moveToFirst()) {
                Double odo;
                Battery battery;
                Bike.Iot iot;
                Bike.Hmi hmi;
                Bike.Motor motor;
                Bike.Vendor vendor;
                Bike.IotVendor iotVendor;
                Bike.Lock lock;
                int id = queryResult.getInt(idIndex);
                // Non-zero reads as true, so a stored 1 becomes true and 0 becomes false, the
                // encoding BikeInsertAdapter writes.
                boolean hasLock = queryResult.getInt(hasLockIndex) != 0;
                boolean isDefault = queryResult.getInt(isDefaultIndex) != 0;
                String name = queryResult.getString(nameIndex);
                String picture = queryResult.getString(pictureIndex);
                int userId = queryResult.getInt(userIdIndex);
                // isNull guards odo so that a NULL stays null instead of going through getDouble.
                if (queryResult.isNull(odoIndex)) {
                    odo = null;
                } else {
                    odo = queryResult.getDouble(odoIndex);
                }
                int diagnosticStatus = queryResult.getInt(diagnosticStatusIndex);
                // Battery is null only if both columns are NULL. For example, a serial with a NULL
                // soc still yields a Battery whose soc is null.
                if (queryResult.isNull(batterySocIndex) && queryResult.isNull(serialNumberIndex)) {
                    battery = null;
                } else {
                    Double batterySoc;
                    String serialNumber;
                    if (queryResult.isNull(batterySocIndex)) {
                        batterySoc = null;
                    } else {
                        batterySoc = queryResult.getDouble(batterySocIndex);
                    }
                    if (queryResult.isNull(serialNumberIndex)) {
                        serialNumber = null;
                    } else {
                        serialNumber = queryResult.getString(serialNumberIndex);
                    }
                    battery = new Battery(batterySoc, serialNumber);
                }
                // One non-NULL column out of five is enough to build an Iot. The serial is
                // null-checked, and the numbers are read as primitives.
                if (queryResult.isNull(iotSerialNumberIndex) && queryResult.isNull(latitudeIndex) && queryResult.isNull(longitudeIndex) && queryResult.isNull(powerIndex) && queryResult.isNull(updatedAtIndex)) {
                    iot = null;
                } else {
                    String iotSerialNumber;
                    if (queryResult.isNull(iotSerialNumberIndex)) {
                        iotSerialNumber = null;
                    } else {
                        iotSerialNumber = queryResult.getString(iotSerialNumberIndex);
                    }
                    double latitude = queryResult.getDouble(latitudeIndex);
                    double longitude = queryResult.getDouble(longitudeIndex);
                    double power = queryResult.getDouble(powerIndex);
                    int updatedAt = queryResult.getInt(updatedAtIndex);
                    iot = new Bike.Iot(iotSerialNumber, latitude, longitude, power, updatedAt);
                }
                // Hmi and Motor each depend on one column and are null exactly when that column is
                // NULL.
                if (!queryResult.isNull(hmiSerialNumberIndex)) {
                    String hmiSerialNumber = queryResult.getString(hmiSerialNumberIndex);
                    hmi = new Bike.Hmi(hmiSerialNumber);
                } else {
                    hmi = null;
                }
                if (!queryResult.isNull(motorSerialNumberIndex)) {
                    String motorSerialNumber = queryResult.getString(motorSerialNumberIndex);
                    motor = new Bike.Motor(motorSerialNumber);
                } else {
                    motor = null;
                }
                // The paired parts exist when either column has a value, and both values are then
                // read with getString without a separate check.
                if (queryResult.isNull(serviceUuidIndex) && queryResult.isNull(vendorIdIndex)) {
                    vendor = null;
                } else {
                    String serviceUuid = queryResult.getString(serviceUuidIndex);
                    String vendorId = queryResult.getString(vendorIdIndex);
                    vendor = new Bike.Vendor(serviceUuid, vendorId);
                }
                if (queryResult.isNull(iotServiceUuidIndex) && queryResult.isNull(iotVendorIdIndex)) {
                    iotVendor = null;
                } else {
                    String iotServiceUuid = queryResult.getString(iotServiceUuidIndex);
                    String iotVendorId = queryResult.getString(iotVendorIdIndex);
                    iotVendor = new Bike.IotVendor(iotServiceUuid, iotVendorId);
                }
                if (queryResult.isNull(lockSerialNumberIndex) && queryResult.isNull(canKeyIndex)) {
                    lock = null;
                } else {
                    String lockSerialNumber = queryResult.getString(lockSerialNumberIndex);
                    String canKey = queryResult.getString(canKeyIndex);
                    lock = new Bike.Lock(lockSerialNumber, canKey);
                }
                // The argument order here differs from the column order, so keep it aligned with
                // the Bike constructor.
                bike = new Bike(id, battery, iot, hasLock, hmi, isDefault, motor, name, picture, userId, vendor, iotVendor, lock, odo, diagnosticStatus);
            }
            return bike;
        } finally {
            // Runs on return and on any exception thrown while reading the row.
            queryResult.close();
        }
    }

    /**
     * Release happens when the object is collected, so the query stays valid for every call until
     * then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
