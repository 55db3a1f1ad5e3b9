package app.core

import android.content.Context
import g4.t_2
import h4.a_2
import h4.o_2
import java.io.File

/** Move the work database and its side files from the database directory into the no-backup directory. */
fun migrateWorkDatabase(context: Context) {
    val oldDb = context.getDatabasePath("androidx.work.workdb")
    // With no old database there is nothing to move, so repeat calls return early.
    if (!oldDb.exists()) return

    t_2.a()

    val newDb = File(
        a_2.a.a(context),
        "androidx.work.workdb"
    )

    val migrations = o_2.a.associate { n ->
        File(oldDb.path + n) to File(newDb.path + n)
    } + (oldDb to newDb)

    for ((old, new) in migrations) {
        // Side files that don't exist are skipped.
        if (!old.exists()) continue
        old.renameTo(new)
    }
}
