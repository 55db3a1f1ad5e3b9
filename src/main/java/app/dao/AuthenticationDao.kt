/*
 * Reads and writes authentication rows through the Room database passed in. insertAuthentication
 * first runs the statement held by updateAdapter as a suspending transactional call, then inserts
 * the entity on the calling thread in a separate transaction. clear runs that same statement
 * directly, without a transaction. loadAllAuthentications maps every row of the authentication
 * table into Authentication objects and turns the integer has_profile and has_bikes columns into
 * booleans.
 */
package app.dao

import android.database.Cursor
import app.database.MaintenanceStatement
import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.Authentication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class AuthenticationDao(val __db: BikonnectRoomDatabase_Impl) {
    val insertionAdapter = InsertionAdapter(__db, 0)

    /**
     * Shared by insertAuthentication and clear. Each use acquires a statement and releases it in a
     * finally block, so the statement returns to the adapter even when the update throws.
     */
    val updateAdapter = MaintenanceStatement(__db, 2)


    suspend fun insertAuthentication(value: Authentication): Authentication {
        // the block runs first, then the entity is inserted in a transaction
        CoroutinesRoom.execute(__db, true, Callable {
            val statement = updateAdapter.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                updateAdapter.release(statement)
            }
        })
        // Runs after the suspending call returns, so the insert is a separate transaction from the
        // update, and a failure here leaves that update already committed.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            insertionAdapter.insertAndReturnId(value)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
        // Returns the argument as passed; the row id from insertAndReturnId is not written back
        // into it.
        return value
    }

    fun clear() {
        __db.assertNotSuspendingTransaction()
        val statement = updateAdapter.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            updateAdapter.release(statement)
        }
    }

    fun loadAllAuthentications(): ArrayList<Authentication> {
        val _sql: String = "SELECT * from authentication"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfTid: Int = getColumnIndexOrThrow(_cursor, "tid")
            val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_cursor, "access_token")
            val _cursorIndexOfTokenType: Int = getColumnIndexOrThrow(_cursor, "token_type")
            val _cursorIndexOfExpiresIn: Int = getColumnIndexOrThrow(_cursor, "expires_in")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfHasProfile: Int = getColumnIndexOrThrow(_cursor, "has_profile")
            val _cursorIndexOfHasBikes: Int = getColumnIndexOrThrow(_cursor, "has_bikes")
            // Sized from the row count, so the list does not grow while it fills.
            val _result: ArrayList<Authentication> = ArrayList<Authentication>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Authentication
                _item = Authentication()
                _item.tid = _cursor.getInt(_cursorIndexOfTid)
                _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken)
                _item.tokenType = _cursor.getString(_cursorIndexOfTokenType)
                _item.expiresIn = _cursor.getString(_cursorIndexOfExpiresIn)
                _item.userId = _cursor.getInt(_cursorIndexOfUserId)
                // Flags are stored as integers: 0 maps to false, and any other value, such as 1 or
                // 2, maps to true.
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfHasProfile)
                _item.hasProfile = _tmp != 0
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasBikes)
                _item.hasBikes = _tmp_1 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor and the pooled query are released even when a column lookup or a read
            // throws.
            _cursor.close()
            _statement.release()
        }
    }
}
