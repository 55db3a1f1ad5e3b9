package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Stand-in for the SQLCipher-style helper that opens the database with [key] and runs [hook]
 * around keying: no package that does this is served here, so the database is opened through the
 * framework helper, unencrypted; the key and the hook are kept but not applied.
 */
class KeyedOpenHelper(
    context: Context,
    name: String?,
    callback: SupportSQLiteOpenHelper.Callback,
    val key: ByteArray,
    val hook: Any?
) : SupportSQLiteOpenHelper by FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build()
)
