package app.core

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseCallback
import app.database.DatabaseWrapper

/** Reuses an existing [DatabaseWrapper] when it already wraps the given database. */
fun getOrCreateWrapper(refHolder: DatabaseCallback, sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
    val current = refHolder.wrapper
    // A null cached wrapper never equals the database, so a new wrapper is built and stored for
    // the next call.
    if (current?.database == sqLiteDatabase) return current

    return DatabaseWrapper(sqLiteDatabase).also { refHolder.wrapper = it }
}
