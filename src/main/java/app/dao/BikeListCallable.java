/*
 * Runs a prepared Room query against the DAO's database and turns every result row into a Bike,
 * returning them as a list in cursor order. The flat columns of each row are regrouped into the
 * optional nested objects that BikeInsertAdapter flattened, and a nested object stays null only
 * when all of its columns are NULL. The cursor is closed in a finally block, while the query
 * itself is released only at finalization, so call can run more than once with the same query.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import tw.com.prinevia.bikonnect2.data.Battery;
import tw.com.prinevia.bikonnect2.data.Bike;

/**
 * call declares Object but always returns an ArrayList that holds only Bike instances.
 */
public final class BikeListCallable implements Callable {
    /**
     * The DAO is used only to reach its RoomDatabase through getDatabase.
     */
    public final BikeDaoImpl database;
    /**
     * This object owns the prepared query, and it is released in finalize rather than after each
     * call.
     */
    public final RoomSQLiteQuery query;

    public BikeListCallable(BikeDaoImpl dao, RoomSQLiteQuery sqLiteQuery) {
        this.database = dao;
        this.query = sqLiteQuery;
    }

    @Override
    public final Object call() {
        int odoIndex;
        ArrayList arrayList;
        // The false argument asks DBUtil not to copy the cursor, and null passes no cancellation
        // signal. If the query throws here, before the try, no cursor exists that would need
        // closing.
        Cursor queryResult = DBUtil.query(this.database.getDatabase(), this.query, false, null);
        try {
            int pictureIndex;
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
            // Indices are looked up by name once before the loop. getColumnIndexOrThrow throws if
            // the result lacks any of the 23 columns, so the query must select every bike column.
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
            // Sizing the list to the row count avoids regrowth. An empty result gives an empty
            // list, never null.
            arrayList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                Double odo;
                Battery battery;
                Bike.Iot iot;
                Bike.Hmi hmi;
                Bike.Motor motor;
                Bike.Vendor vendor;
                Bike.IotVendor iotVendor;
                Bike.Lock lock;
                int id = queryResult.getInt(idIndex);
                // Any non-zero integer reads as true, so a stored 1 gives true and 0 gives false,
                // matching how BikeInsertAdapter writes booleans.
                boolean hasLock = queryResult.getInt(hasLockIndex) != 0;
                boolean isDefault = queryResult.getInt(isDefaultIndex) != 0;
                String name = queryResult.getString(nameIndex);
                String picture = queryResult.getString(pictureIndex);
                int userId = queryResult.getInt(userIdIndex);
                // isNull is checked first so that a NULL odometer becomes null instead of being
                // read through getDouble.
                if (queryResult.isNull(odoIndex)) {
                    odo = null;
                } else {
                    odo = queryResult.getDouble(odoIndex);
                }
                int diagnosticStatus = queryResult.getInt(diagnosticStatusIndex);
                // A Battery is built when either column has a value. For example, soc 0.8 with a
                // NULL serial gives Battery(0.8, null), while two NULLs give no Battery at all.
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
                // The Iot part counts as present if any one of its five columns is non-NULL. Only
                // the serial is then null-checked; the four numeric fields are read as primitives.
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
                // HMI and motor each depend on a single column, so NULL there means no object.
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
                // Vendor, IoT vendor and lock are each built when at least one of their two
                // columns is non-NULL. Both strings are then read with getString without a further
                // null check.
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
                // The Bike constructor takes its arguments in a different order from the column
                // list, so a change to either one must keep this call aligned.
                arrayList.add(new Bike(id, battery, iot, hasLock, hmi, isDefault, motor, name, picture, userId, vendor, iotVendor, lock, odo, diagnosticStatus));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor whether the loop finishes or a read throws.
            queryResult.close();
        }
    }

    /**
     * Releasing the query when the object is collected, rather than at the end of call, keeps it
     * usable for repeated calls on the same instance.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
