/*
 * On every database open, if the shared database instance exists, this starts CacheCleanupTask(12)
 * on a newly created cached thread pool, off the calling thread.
 */
package app.migration

import androidx.room.RoomDatabase.Callback as RoomCallback
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import tasks.CacheCleanupTask
import java.util.concurrent.Executors
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

class DatabaseCallback : RoomCallback() {
    override fun onOpen(db: SupportDatabase) {
        super.onOpen(db)
        BikonnectRoomDatabase.instance?.let {
            Executors.newCachedThreadPool().execute(CacheCleanupTask(12))
        }
    }
}
