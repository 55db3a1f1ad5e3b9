package tw.com.prinevia.bikonnect2.database

import androidx.room.RoomDatabase
import app.dao.AuthenticationDao
import app.dao.BikeDao
import app.dao.BikeStatementHolder
import app.dao.BikeStatementHolder2
import dao.CyclingDao
import app.dao.DaoHolder
import app.dao.DashboardDao
import app.dao.DashboardStore
import app.dao.LockStatementHolder
import app.dao.MotorStatementHolder
import app.dao.PagingDao
import app.dao.ServiceStatementHolder
import app.dao.SyncStore
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import app.dao.VendorStatementHolder
import app.dispatch.RunnableDispatch
import lock.DbLock
import java.util.concurrent.Executors

/**
 * Each accessor returns the type in its signature, and the accessor name is no guide to that type.
 */
abstract class BikonnectRoomDatabase : RoomDatabase() {
    abstract fun getUserDao(): DashboardStore

    abstract fun getAuthenticationDao(): SyncStore

    abstract fun getDeviceConfigDao(): DaoHolder

    abstract fun getBikeDao(): CyclingDao

    abstract fun getBikeInfoDao(): PagingDao

    abstract fun getCyclingRawDao(): TodayAutoRecordDao

    abstract fun getCyclingDao(): UserDao

    abstract fun getDashboardDao(): AuthenticationDao

    abstract fun getPagingDao(): BikeDao

    abstract fun getCyclingStatisticsDao(): BikeStatementHolder

    abstract fun getEquipmentTypeDao(): BikeStatementHolder2

    abstract fun getNormalDashboardDao(): MotorStatementHolder

    abstract fun getBikeSettingDao(): LockStatementHolder

    abstract fun getMqttInfoDao(): VendorStatementHolder

    abstract fun getCountryDao(): ServiceStatementHolder

    abstract fun getTodayAutoRecordDao(): DashboardDao

    companion object {
        /**
         * Assigned exactly once, in the companion init below, so it is never observed unset.
         */
        @JvmField
        val lock: DbLock

        /**
         * Volatile so a reference written on one thread is visible to readers on others; null
         * until something assigns it.
         */
        @Volatile
        @JvmField
        var instance: BikonnectRoomDatabase? = null

        init { lock = DbLock(6) }
    }

    // Hands this database to a background task on a new cached thread pool.
    fun runAsync() {
        // Every call creates its own pool; cached-pool threads end by themselves after idling.
        Executors.newCachedThreadPool().execute(RunnableDispatch(10, this))
    }
}
