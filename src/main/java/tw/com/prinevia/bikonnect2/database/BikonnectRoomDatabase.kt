/*
 * Declares the app's Room database. It has sixteen abstract DAO accessors that the generated
 * subclass overrides, a companion holding a shared lock object and a nullable instance slot, and
 * runAsync, which empties every table on a background thread.
 */
package tw.com.prinevia.bikonnect2.database

import androidx.room.RoomDatabase
import app.dao.AuthenticationDao
import app.dao.BikeDao
import app.dao.BikeStatementHolder
import app.dao.BikeStatementHolder2
import app.dao.MqttInfoDao
import app.dao.DaoHolder
import app.dao.DashboardDao
import app.dao.DashboardStore
import app.dao.LockStatementHolder
import app.dao.MotorStatementHolder
import app.dao.PagingDao
import app.dao.ServiceStatementHolder
import app.dao.DiagnosisDao
import app.dao.TodayAutoRecordDao
import app.dao.UserDao
import app.dao.VendorStatementHolder
import java.util.concurrent.Executors

abstract class BikonnectRoomDatabase : RoomDatabase() {
    abstract fun userDao(): DashboardStore

    abstract fun authenticationDao(): DiagnosisDao

    abstract fun deviceConfigDao(): DaoHolder

    abstract fun bikeDao(): MqttInfoDao

    abstract fun bikeInfoDao(): PagingDao

    abstract fun cyclingRawDao(): TodayAutoRecordDao

    abstract fun cyclingDao(): UserDao

    abstract fun dashboardDao(): AuthenticationDao

    abstract fun pagingDao(): BikeDao

    abstract fun cyclingStatisticsDao(): BikeStatementHolder

    abstract fun equipmentTypeDao(): BikeStatementHolder2

    abstract fun normalDashboardDao(): MotorStatementHolder

    abstract fun bikeSettingDao(): LockStatementHolder

    abstract fun mqttInfoDao(): VendorStatementHolder

    abstract fun countryDao(): ServiceStatementHolder

    abstract fun todayAutoRecordDao(): DashboardDao

    companion object {
        /**
         * Created once in the companion's init block, so every caller that synchronizes on it uses
         * the same monitor.
         */
        @JvmField
        val lock: Any

        @Volatile
        @JvmField
        var instance: BikonnectRoomDatabase? = null

        init { lock = Any() }
    }

    // Empties every table (the stored sign-in too) on a background task on a new cached thread pool;
    // Room refuses clearAllTables on the main thread.
    fun runAsync() {
        // Returns at once, before any row is deleted, so a read made right after the call may
        // still see old data; each call builds a new thread pool.
        Executors.newCachedThreadPool().execute { clearAllTables() }
    }
}
