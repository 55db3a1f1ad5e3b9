/*
 * Room-backed implementation of the database. Each DAO is built lazily on first request and then
 * reused, and createOpenHelper hands SQLite open events to MigrationCallback.
 * createInvalidationTracker registers seventeen tables for change notifications, and
 * clearAllTables deletes from those same seventeen tables in one transaction before checkpointing
 * the WAL and vacuuming. The dispatch methods at the end let MigrationCallback, which lives
 * outside this class, run the protected callback list and set up the open connection.
 */
package tw.com.prinevia.bikonnect2.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.AuthenticationDao
import app.dao.BikeDao
import app.dao.BikeDaoImpl
import app.dao.BikeStatementHolder
import app.dao.BikeStatementHolder2
import app.dao.MqttInfoDao
import app.dao.DaoHolder
import app.dao.DashboardDao
import app.dao.DashboardStore
import app.dao.DiagnosisDao
import app.dao.LockStatementHolder
import app.dao.MotorStatementHolder
import app.dao.PagingDao
import app.dao.PagingDao2
import app.dao.ServiceStatementHolder
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import app.dao.VendorStatementHolder
import migration.MigrationCallback
import java.util.Collections

@Suppress("ClassName", "DEPRECATION", "ktlint:standard:class-naming", "RemoveEmptyPrimaryConstructor")
public class BikonnectRoomDatabase_Impl : BikonnectRoomDatabase() {
    private val _userDao: Lazy<DashboardStore> = lazy {
        DashboardStore(this)
    }

    private val _authenticationDao: Lazy<DiagnosisDao> = lazy {
        DiagnosisDao(this)
    }

    private val _deviceConfigDao: Lazy<DaoHolder> = lazy {
        DaoHolder(this)
    }

    private val _bikeDao: Lazy<MqttInfoDao> = lazy {
        MqttInfoDao(this)
    }

    /**
     * Declared as PagingDao but built as PagingDao2, so bikeInfoDao hands out a PagingDao2
     * instance.
     */
    private val _bikeInfoDao: Lazy<PagingDao> = lazy {
        PagingDao2(this)
    }

    private val _cyclingRawDao: Lazy<TodayAutoRecordDao> = lazy {
        TodayAutoRecordDao(this)
    }

    private val _cyclingDao: Lazy<UserDao> = lazy {
        UserDao(this)
    }

    private val _dashboardDao: Lazy<AuthenticationDao> = lazy {
        AuthenticationDao(this)
    }

    /**
     * Declared as BikeDao but built as BikeDaoImpl, which is what pagingDao returns.
     */
    private val _pagingDao: Lazy<BikeDao> = lazy {
        BikeDaoImpl(this)
    }

    private val _cyclingStatisticsDao: Lazy<BikeStatementHolder> = lazy {
        BikeStatementHolder(this)
    }

    private val _equipmentTypeDao: Lazy<BikeStatementHolder2> = lazy {
        BikeStatementHolder2(this)
    }

    private val _normalDashboardDao: Lazy<MotorStatementHolder> = lazy {
        MotorStatementHolder(this)
    }

    private val _bikeSettingDao: Lazy<LockStatementHolder> = lazy {
        LockStatementHolder(this)
    }

    private val _mqttInfoDao: Lazy<VendorStatementHolder> = lazy {
        VendorStatementHolder(this)
    }

    private val _countryDao: Lazy<ServiceStatementHolder> = lazy {
        ServiceStatementHolder(this)
    }

    private val _todayAutoRecordDao: Lazy<DashboardDao> = lazy {
        DashboardDao(this)
    }

    /**
     * Room calls this while building the database and uses the returned helper for connections to
     * the file named in config.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares these two schema hashes with the hash stored in the opened file
        // and throws if neither matches.
        val _callback: RoomOpenHelper =
            RoomOpenHelper(
                config,
                MigrationCallback(this),
                "c55f111cb887808c7050eb4697dd50ee",
                "99656b9fa0b9d3d172c3d75e73b774c4",
            )
        // The two false flags keep the file out of the no-backup directory and forbid deleting and
        // recreating it when opening fails.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _callback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: no table has a shadow table and no view depends on a table.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Writes to the tables named here are tracked for observers; this list matches the
        // seventeen tables clearAllTables empties, so a new table has to be added in both places.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "user",
            "authentication",
            "deviceConfig",
            "bike",
            "bike_info",
            "cycling_raw",
            "cycling",
            "dashboard",
            "paging",
            "cycling_statistics",
            "equipment_type",
            "normal_dashboard",
            "bike_setting",
            "mqtt_info",
            "country",
            "todayAutoRecord",
            "diagnosis",
        )
    }

    override fun clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        assertNotMainThread()
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        try {
            // All seventeen DELETEs share one transaction, so if any of them throws,
            // endTransaction rolls back and every table keeps its rows.
            beginTransaction()
            _db.execSQL("DELETE FROM `user`")
            _db.execSQL("DELETE FROM `authentication`")
            _db.execSQL("DELETE FROM `deviceConfig`")
            _db.execSQL("DELETE FROM `bike`")
            _db.execSQL("DELETE FROM `bike_info`")
            _db.execSQL("DELETE FROM `cycling_raw`")
            _db.execSQL("DELETE FROM `cycling`")
            _db.execSQL("DELETE FROM `dashboard`")
            _db.execSQL("DELETE FROM `paging`")
            _db.execSQL("DELETE FROM `cycling_statistics`")
            _db.execSQL("DELETE FROM `equipment_type`")
            _db.execSQL("DELETE FROM `normal_dashboard`")
            _db.execSQL("DELETE FROM `bike_setting`")
            _db.execSQL("DELETE FROM `mqtt_info`")
            _db.execSQL("DELETE FROM `country`")
            _db.execSQL("DELETE FROM `todayAutoRecord`")
            _db.execSQL("DELETE FROM `diagnosis`")
            setTransactionSuccessful()
        } finally {
            // The finally block also runs after a failed DELETE, so the checkpoint and VACUUM are
            // attempted before the exception propagates.
            endTransaction()
            // A FULL checkpoint copies the write-ahead log back into the main file; the cursor is
            // closed at once because no rows are read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction; if the caller already had one open,
            // endTransaction only ended the nested level, so VACUUM is skipped and freed pages
            // stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each of the sixteen declared DAO types to an empty list, telling Room that none of them
     * needs a type converter; PagingDao2 and BikeDaoImpl are not keys.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(UserDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(AuthenticationDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(DashboardStore::class.java, Collections.emptyList())
        _typeConvertersMap.put(BikeDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(BikeStatementHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(LockStatementHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(DashboardDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(VendorStatementHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(PagingDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ServiceStatementHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(DaoHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(BikeStatementHolder2::class.java, Collections.emptyList())
        _typeConvertersMap.put(MqttInfoDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(MotorStatementHolder::class.java, Collections.emptyList())
        _typeConvertersMap.put(TodayAutoRecordDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(DiagnosisDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Both this set and the list below are empty, so Room runs no auto-migrations between schema
     * versions.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor reads its lazy field, creating the DAO on the first call and returning the
     * same object afterwards.
     */
    public override fun userDao(): DashboardStore = _userDao.value

    public override fun authenticationDao(): DiagnosisDao = _authenticationDao.value

    public override fun deviceConfigDao(): DaoHolder = _deviceConfigDao.value

    public override fun bikeDao(): MqttInfoDao = _bikeDao.value

    public override fun bikeInfoDao(): PagingDao = _bikeInfoDao.value

    public override fun cyclingRawDao(): TodayAutoRecordDao = _cyclingRawDao.value

    public override fun cyclingDao(): UserDao = _cyclingDao.value

    public override fun dashboardDao(): AuthenticationDao = _dashboardDao.value

    public override fun pagingDao(): BikeDao = _pagingDao.value

    public override fun cyclingStatisticsDao(): BikeStatementHolder = _cyclingStatisticsDao.value

    public override fun equipmentTypeDao(): BikeStatementHolder2 = _equipmentTypeDao.value

    public override fun normalDashboardDao(): MotorStatementHolder = _normalDashboardDao.value

    public override fun bikeSettingDao(): LockStatementHolder = _bikeSettingDao.value

    public override fun mqttInfoDao(): VendorStatementHolder = _mqttInfoDao.value

    public override fun countryDao(): ServiceStatementHolder = _countryDao.value

    public override fun todayAutoRecordDao(): DashboardDao = _todayAutoRecordDao.value

    // Room's generated delegate calls these protected members from inside _Impl; MigrationCallback
    // reaches them through here.
    fun dispatchCreate(db: SupportSQLiteDatabase) {
        // When mCallbacks is null the loop is skipped and nothing is dispatched.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    fun dispatchOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the invalidation tracker is initialised and before the onOpen
        // callbacks run, so both use this open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }
}
