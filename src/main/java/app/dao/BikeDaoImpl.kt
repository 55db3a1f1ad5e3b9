/*
 * Reads and writes rows of the bike table. Read paths walk a cursor, rebuild each Bike with its
 * nested parts, and make a part null only when all of its columns are null. allBikes and
 * defaultBike wrap queries in LiveData that the invalidation tracker re-runs whenever the bike
 * table changes. Writes run inside database transactions. Inserts go through insertionAdapter.
 * Deletes go through two shared statements that are acquired before use and released afterwards,
 * so one compiled statement serves every call.
 */
package app.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import java.util.concurrent.Callable
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import app.database.MaintenanceStatement
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.Battery
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

/**
 * DAO bound to one database instance; every query, LiveData and transaction below runs against
 * that instance.
 */
class BikeDaoImpl(
  val database: BikonnectRoomDatabase_Impl,
) : BikeDao {
  /**
   * Insert adapter used only by saveBike and saveBikes; both calls wrap it in a transaction.
   */
  val insertionAdapter =
    BikeInsertAdapter(database)

  init {
    // Built for its side effects only; the statement is not kept.
    MaintenanceStatement(database, 3)
  }

  /**
   * Shared statement used by deleteBike: it is bound with the bike id at index 1 and executed,
   * then released so the next call can reuse it.
   */
  val insertMotorStatement: MaintenanceStatement = MaintenanceStatement(database, 4)

  /**
   * Shared statement used by clear; it takes no bound arguments.
   */
  val deleteMotorStatement: MaintenanceStatement = MaintenanceStatement(database, 5)

  /**
   * Blocking read of every bike row, returned in cursor order. The cursor and the pooled query are
   * released in the finally block even if mapping throws. An empty table yields an empty list, not
   * null.
   */
  override fun getAllBikes(): ArrayList<Bike> {
    val _sql: String = "SELECT * from bike"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room check that rejects this blocking read when it is made from inside a suspending
    // transaction.
    this.database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(this.database, _statement, false, null)
    try {
      // Column positions are looked up by name once, before the row loop, so SELECT * column order
      // does not matter. If any named column is missing from the table, getColumnIndexOrThrow
      // throws.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfHasLock: Int = getColumnIndexOrThrow(_cursor, "hasLock")
      val _cursorIndexOfIsDefault: Int = getColumnIndexOrThrow(_cursor, "isDefault")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_cursor, "picture")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfOdo: Int = getColumnIndexOrThrow(_cursor, "odo")
      val _cursorIndexOfDiagnosticStatus: Int = getColumnIndexOrThrow(_cursor, "diagnosticStatus")
      val _cursorIndexOfBatterySoc: Int = getColumnIndexOrThrow(_cursor, "batterySoc")
      val _cursorIndexOfSerialNumber: Int = getColumnIndexOrThrow(_cursor, "serialNumber")
      val _cursorIndexOfIotSerialNumber: Int = getColumnIndexOrThrow(_cursor, "iotSerialNumber")
      val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
      val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
      val _cursorIndexOfPower: Int = getColumnIndexOrThrow(_cursor, "power")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
      val _cursorIndexOfHmiSerialNumber: Int = getColumnIndexOrThrow(_cursor, "hmiSerialNumber")
      val _cursorIndexOfMotorSerialNumber: Int = getColumnIndexOrThrow(_cursor, "motorSerialNumber")
      val _cursorIndexOfServiceUuid: Int = getColumnIndexOrThrow(_cursor, "serviceUuid")
      val _cursorIndexOfVendorId: Int = getColumnIndexOrThrow(_cursor, "vendorId")
      // The IoT vendor columns are stored under snake_case names, unlike the rest; the strings
      // here must match the table exactly.
      val _cursorIndexOfIotServiceUuid: Int = getColumnIndexOrThrow(_cursor, "iot_service_uuid")
      val _cursorIndexOfIotVendorId: Int = getColumnIndexOrThrow(_cursor, "iot_vendor_id")
      val _cursorIndexOfLockSerialNumber: Int = getColumnIndexOrThrow(_cursor, "lockSerialNumber")
      val _cursorIndexOfCanKey: Int = getColumnIndexOrThrow(_cursor, "canKey")
      // Presized to the cursor's row count so that adding rows does not grow the list.
      val _result: ArrayList<Bike> = ArrayList<Bike>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Bike
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpHasLock: Boolean
        val _tmp: Int
        // Booleans are stored as integers, and any non-zero value counts as true (for example, 2
        // reads as true and 0 as false).
        _tmp = _cursor.getInt(_cursorIndexOfHasLock)
        _tmpHasLock = _tmp != 0
        val _tmpIsDefault: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault)
        _tmpIsDefault = _tmp_1 != 0
        val _tmpName: String?
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpPicture: String?
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture)
        val _tmpUserId: Int
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
        val _tmpOdo: Double?
        if (_cursor.isNull(_cursorIndexOfOdo)) {
          _tmpOdo = null
        } else {
          _tmpOdo = _cursor.getDouble(_cursorIndexOfOdo)
        }
        val _tmpDiagnosticStatus: Int
        _tmpDiagnosticStatus = _cursor.getInt(_cursorIndexOfDiagnosticStatus)
        // The Battery is null only when both its columns are null. If only one is set, a Battery
        // is still built with the other field null; for example, soc 0.8 with no serial gives
        // Battery(0.8, null).
        val _tmpBattery: Battery?
        if (_cursor.isNull(_cursorIndexOfBatterySoc) &&
          _cursor.isNull(_cursorIndexOfSerialNumber)
        ) {
          _tmpBattery = null
        } else {
          val _tmpSoc: Double?
          if (_cursor.isNull(_cursorIndexOfBatterySoc)) {
            _tmpSoc = null
          } else {
            _tmpSoc = _cursor.getDouble(_cursorIndexOfBatterySoc)
          }
          val _tmpSerial_number: String?
          if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
            _tmpSerial_number = null
          } else {
            _tmpSerial_number = _cursor.getString(_cursorIndexOfSerialNumber)
          }
          _tmpBattery = Battery(_tmpSoc, _tmpSerial_number)
        }
        // The Iot part is dropped only when all five of its columns are null; any single non-null
        // column makes it present.
        val _tmpIot: Bike.Iot?
        if (_cursor.isNull(_cursorIndexOfIotSerialNumber) &&
          _cursor.isNull(_cursorIndexOfLatitude) &&
          _cursor.isNull(_cursorIndexOfLongitude) &&
          _cursor.isNull(_cursorIndexOfPower) &&
          _cursor.isNull(_cursorIndexOfUpdatedAt)
        ) {
          _tmpIot = null
        } else {
          val _tmpSerial_number_1: String?
          if (_cursor.isNull(_cursorIndexOfIotSerialNumber)) {
            _tmpSerial_number_1 = null
          } else {
            _tmpSerial_number_1 = _cursor.getString(_cursorIndexOfIotSerialNumber)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
          val _tmpPower: Double
          _tmpPower = _cursor.getDouble(_cursorIndexOfPower)
          val _tmpUpdated_at: Int
          _tmpUpdated_at = _cursor.getInt(_cursorIndexOfUpdatedAt)
          _tmpIot = Bike.Iot(_tmpSerial_number_1, _tmpLatitude, _tmpLongitude, _tmpPower,
              _tmpUpdated_at)
        }
        val _tmpHmi: Bike.Hmi?
        if (_cursor.isNull(_cursorIndexOfHmiSerialNumber)) {
          _tmpHmi = null
        } else {
          val _tmpSerial_number_2: String
          _tmpSerial_number_2 = _cursor.getString(_cursorIndexOfHmiSerialNumber)
          _tmpHmi = Bike.Hmi(_tmpSerial_number_2)
        }
        val _tmpMotor: Bike.Motor?
        if (_cursor.isNull(_cursorIndexOfMotorSerialNumber)) {
          _tmpMotor = null
        } else {
          val _tmpSerial_number_3: String
          _tmpSerial_number_3 = _cursor.getString(_cursorIndexOfMotorSerialNumber)
          _tmpMotor = Bike.Motor(_tmpSerial_number_3)
        }
        val _tmpVendor: Bike.Vendor?
        if (_cursor.isNull(_cursorIndexOfServiceUuid) &&
          _cursor.isNull(_cursorIndexOfVendorId)
        ) {
          _tmpVendor = null
        } else {
          val _tmpService_uuid: String
          _tmpService_uuid = _cursor.getString(_cursorIndexOfServiceUuid)
          val _tmpVendor_id: String
          _tmpVendor_id = _cursor.getString(_cursorIndexOfVendorId)
          _tmpVendor = Bike.Vendor(_tmpService_uuid, _tmpVendor_id)
        }
        val _tmpIotVendor: Bike.IotVendor?
        if (_cursor.isNull(_cursorIndexOfIotServiceUuid) &&
          _cursor.isNull(_cursorIndexOfIotVendorId)
        ) {
          _tmpIotVendor = null
        } else {
          val _tmpService_uuid_1: String
          _tmpService_uuid_1 = _cursor.getString(_cursorIndexOfIotServiceUuid)
          val _tmpVendor_id_1: String
          _tmpVendor_id_1 = _cursor.getString(_cursorIndexOfIotVendorId)
          _tmpIotVendor = Bike.IotVendor(_tmpService_uuid_1, _tmpVendor_id_1)
        }
        val _tmpLock: Bike.Lock?
        if (_cursor.isNull(_cursorIndexOfLockSerialNumber) &&
          _cursor.isNull(_cursorIndexOfCanKey)
        ) {
          _tmpLock = null
        } else {
          val _tmpSerial_number_4: String?
          _tmpSerial_number_4 = _cursor.getString(_cursorIndexOfLockSerialNumber)
          val _tmpCanKey: String?
          _tmpCanKey = _cursor.getString(_cursorIndexOfCanKey)
          _tmpLock = Bike.Lock(_tmpSerial_number_4, _tmpCanKey)
        }
        // Arguments are positional and follow Bike's constructor order, not the column order
        // above. Reordering Bike's parameters means changing this call and the matching one in
        // getBikeById.
        _item = Bike(_tmpId, _tmpBattery, _tmpIot, _tmpHasLock, _tmpHmi, _tmpIsDefault, _tmpMotor,
            _tmpName, _tmpPicture, _tmpUserId, _tmpVendor, _tmpIotVendor, _tmpLock, _tmpOdo,
            _tmpDiagnosticStatus)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the query goes back to Room's shared pool; after release, the
      // statement must not be touched.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the bike whose id matches, or null when no row matches. The mapping repeats
   * getAllBikes line for line, so a column change must be made in both places.
   */
  override fun getBikeById(bikeId: Int): Bike? {
    val _sql: String = "SELECT * from bike where id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // SQLite arguments are 1-based, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, bikeId.toLong())
    this.database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(this.database, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfHasLock: Int = getColumnIndexOrThrow(_cursor, "hasLock")
      val _cursorIndexOfIsDefault: Int = getColumnIndexOrThrow(_cursor, "isDefault")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_cursor, "picture")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfOdo: Int = getColumnIndexOrThrow(_cursor, "odo")
      val _cursorIndexOfDiagnosticStatus: Int = getColumnIndexOrThrow(_cursor, "diagnosticStatus")
      val _cursorIndexOfBatterySoc: Int = getColumnIndexOrThrow(_cursor, "batterySoc")
      val _cursorIndexOfSerialNumber: Int = getColumnIndexOrThrow(_cursor, "serialNumber")
      val _cursorIndexOfIotSerialNumber: Int = getColumnIndexOrThrow(_cursor, "iotSerialNumber")
      val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
      val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
      val _cursorIndexOfPower: Int = getColumnIndexOrThrow(_cursor, "power")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
      val _cursorIndexOfHmiSerialNumber: Int = getColumnIndexOrThrow(_cursor, "hmiSerialNumber")
      val _cursorIndexOfMotorSerialNumber: Int = getColumnIndexOrThrow(_cursor, "motorSerialNumber")
      val _cursorIndexOfServiceUuid: Int = getColumnIndexOrThrow(_cursor, "serviceUuid")
      val _cursorIndexOfVendorId: Int = getColumnIndexOrThrow(_cursor, "vendorId")
      val _cursorIndexOfIotServiceUuid: Int = getColumnIndexOrThrow(_cursor, "iot_service_uuid")
      val _cursorIndexOfIotVendorId: Int = getColumnIndexOrThrow(_cursor, "iot_vendor_id")
      val _cursorIndexOfLockSerialNumber: Int = getColumnIndexOrThrow(_cursor, "lockSerialNumber")
      val _cursorIndexOfCanKey: Int = getColumnIndexOrThrow(_cursor, "canKey")
      var _result: Bike? = null
      // Only the first row is mapped. With no row, moveToFirst is false and null is returned.
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpHasLock: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfHasLock)
        _tmpHasLock = _tmp != 0
        val _tmpIsDefault: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault)
        _tmpIsDefault = _tmp_1 != 0
        val _tmpName: String?
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpPicture: String?
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture)
        val _tmpUserId: Int
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
        val _tmpOdo: Double?
        if (_cursor.isNull(_cursorIndexOfOdo)) {
          _tmpOdo = null
        } else {
          _tmpOdo = _cursor.getDouble(_cursorIndexOfOdo)
        }
        val _tmpDiagnosticStatus: Int
        _tmpDiagnosticStatus = _cursor.getInt(_cursorIndexOfDiagnosticStatus)
        val _tmpBattery: Battery?
        if (_cursor.isNull(_cursorIndexOfBatterySoc) &&
          _cursor.isNull(_cursorIndexOfSerialNumber)
        ) {
          _tmpBattery = null
        } else {
          val _tmpSoc: Double?
          if (_cursor.isNull(_cursorIndexOfBatterySoc)) {
            _tmpSoc = null
          } else {
            _tmpSoc = _cursor.getDouble(_cursorIndexOfBatterySoc)
          }
          val _tmpSerial_number: String?
          if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
            _tmpSerial_number = null
          } else {
            _tmpSerial_number = _cursor.getString(_cursorIndexOfSerialNumber)
          }
          _tmpBattery = Battery(_tmpSoc, _tmpSerial_number)
        }
        val _tmpIot: Bike.Iot?
        if (_cursor.isNull(_cursorIndexOfIotSerialNumber) &&
          _cursor.isNull(_cursorIndexOfLatitude) &&
          _cursor.isNull(_cursorIndexOfLongitude) &&
          _cursor.isNull(_cursorIndexOfPower) &&
          _cursor.isNull(_cursorIndexOfUpdatedAt)
        ) {
          _tmpIot = null
        } else {
          val _tmpSerial_number_1: String?
          if (_cursor.isNull(_cursorIndexOfIotSerialNumber)) {
            _tmpSerial_number_1 = null
          } else {
            _tmpSerial_number_1 = _cursor.getString(_cursorIndexOfIotSerialNumber)
          }
          val _tmpLatitude: Double
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
          val _tmpPower: Double
          _tmpPower = _cursor.getDouble(_cursorIndexOfPower)
          val _tmpUpdated_at: Int
          _tmpUpdated_at = _cursor.getInt(_cursorIndexOfUpdatedAt)
          _tmpIot = Bike.Iot(_tmpSerial_number_1, _tmpLatitude, _tmpLongitude, _tmpPower,
              _tmpUpdated_at)
        }
        val _tmpHmi: Bike.Hmi?
        if (_cursor.isNull(_cursorIndexOfHmiSerialNumber)) {
          _tmpHmi = null
        } else {
          val _tmpSerial_number_2: String
          _tmpSerial_number_2 = _cursor.getString(_cursorIndexOfHmiSerialNumber)
          _tmpHmi = Bike.Hmi(_tmpSerial_number_2)
        }
        val _tmpMotor: Bike.Motor?
        if (_cursor.isNull(_cursorIndexOfMotorSerialNumber)) {
          _tmpMotor = null
        } else {
          val _tmpSerial_number_3: String
          _tmpSerial_number_3 = _cursor.getString(_cursorIndexOfMotorSerialNumber)
          _tmpMotor = Bike.Motor(_tmpSerial_number_3)
        }
        val _tmpVendor: Bike.Vendor?
        if (_cursor.isNull(_cursorIndexOfServiceUuid) &&
          _cursor.isNull(_cursorIndexOfVendorId)
        ) {
          _tmpVendor = null
        } else {
          val _tmpService_uuid: String
          _tmpService_uuid = _cursor.getString(_cursorIndexOfServiceUuid)
          val _tmpVendor_id: String
          _tmpVendor_id = _cursor.getString(_cursorIndexOfVendorId)
          _tmpVendor = Bike.Vendor(_tmpService_uuid, _tmpVendor_id)
        }
        val _tmpIotVendor: Bike.IotVendor?
        if (_cursor.isNull(_cursorIndexOfIotServiceUuid) &&
          _cursor.isNull(_cursorIndexOfIotVendorId)
        ) {
          _tmpIotVendor = null
        } else {
          val _tmpService_uuid_1: String
          _tmpService_uuid_1 = _cursor.getString(_cursorIndexOfIotServiceUuid)
          val _tmpVendor_id_1: String
          _tmpVendor_id_1 = _cursor.getString(_cursorIndexOfIotVendorId)
          _tmpIotVendor = Bike.IotVendor(_tmpService_uuid_1, _tmpVendor_id_1)
        }
        val _tmpLock: Bike.Lock?
        if (_cursor.isNull(_cursorIndexOfLockSerialNumber) &&
          _cursor.isNull(_cursorIndexOfCanKey)
        ) {
          _tmpLock = null
        } else {
          val _tmpSerial_number_4: String?
          _tmpSerial_number_4 = _cursor.getString(_cursorIndexOfLockSerialNumber)
          val _tmpCanKey: String?
          _tmpCanKey = _cursor.getString(_cursorIndexOfCanKey)
          _tmpLock = Bike.Lock(_tmpSerial_number_4, _tmpCanKey)
        }
        // Same positional constructor order as in getAllBikes.
        _result = Bike(_tmpId, _tmpBattery, _tmpIot, _tmpHasLock, _tmpHmi, _tmpIsDefault, _tmpMotor,
            _tmpName, _tmpPicture, _tmpUserId, _tmpVendor, _tmpIotVendor, _tmpLock, _tmpOdo,
            _tmpDiagnosticStatus)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Built lazily, so every observer shares one LiveData instance. The tracker re-runs the callable
   * whenever the bike table is invalidated while the LiveData is active. The query is acquired
   * once and handed to the callable, which keeps it for every re-run.
   */
  override val allBikes: LiveData<List<Bike>> by lazy {
    @Suppress("UNCHECKED_CAST")
    database.invalidationTracker.createLiveData<List<Bike>>(arrayOf("bike"), false,
        BikeListCallable(this, RoomSQLiteQuery.acquire("SELECT * from bike", 0)) as Callable<List<Bike>?>)
  }

  /**
   * Same pattern as allBikes, over the rows whose isDefault column is 1. The single result is
   * produced by BikeSingleCallable.
   */
  override val defaultBike: LiveData<Bike?> by lazy {
    @Suppress("UNCHECKED_CAST")
    database.invalidationTracker.createLiveData<Bike?>(arrayOf("bike"), false,
        BikeSingleCallable(this, RoomSQLiteQuery.acquire("SELECT * from bike where isDefault=1", 0)) as Callable<Bike?>)
  }

  /**
   * Inserts one bike inside a transaction and returns the row id from the insert adapter.
   */
  override fun saveBike(bike: Bike): Long = database.runInTransaction(Callable { insertionAdapter.insertAndReturnId(bike) })

  /**
   * Inserts the whole list in one transaction; if any insert throws, the transaction ends
   * unsuccessful and none of the list is kept.
   */
  override fun saveBikes(bikes: List<Bike>) = database.runInTransaction(Runnable { insertionAdapter.insert(bikes) })

  /**
   * Deletes every stored bike whose id is absent from the given list. For example, with stored ids
   * 1, 2, 3 and list ids 2, 5, it deletes 1 and 3, and 5 is not added. An empty list deletes every
   * bike. The read and each delete run in separate transactions.
   */
  override fun removeNotOwnedBikes(bikes: List<Bike>) {
    val owned = bikes.map { it.id }.toSet()
    getAllBikes().filter { it.id !in owned }.forEach { deleteBike(it.id) }
  }

  // insertMotorStatement holds "DELETE FROM bike WHERE id = ?".
  override fun deleteBike(bikeId: Int) = database.runInTransaction(Runnable {
    // Acquired inside the transaction and released in finally, so the shared statement goes back
    // even when the delete throws.
    val statement = insertMotorStatement.acquire()
    try {
      // Binds the id at index 1; executeUpdateDelete returns the affected row count, which is
      // discarded here.
      statement.bindLong(1, bikeId.toLong())
      statement.executeUpdateDelete()
    } finally {
      insertMotorStatement.release(statement)
    }
  })

  // deleteMotorStatement holds "DELETE FROM bike".
  override fun clear() = database.runInTransaction(Runnable {
    // Same acquire, execute and release sequence as deleteBike, with nothing bound.
    val statement = deleteMotorStatement.acquire()
    try {
      statement.executeUpdateDelete()
    } finally {
      deleteMotorStatement.release(statement)
    }
  })
}

