package app.dao

import android.database.Cursor
import app.database.MaintenanceStatement
import app.dispatch.InsertAuthenticationBlock
import app.core.vd
import app.core.ve_2
import app.core.we_2
import m3.e0_2
import tw.com.prinevia.bikonnect2.data.Authentication
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class AuthenticationDao(val __db: BikonnectRoomDatabase_Impl) {
    val insertionAdapter = InsertionAdapter(__db, 0)

    val updateAdapter = MaintenanceStatement(__db, 2)


    /**
     * The value passed in is returned as is, after the insert.
     */
    suspend fun insertAuthentication(value: Authentication): Authentication {
        // the block runs first, then the entity is inserted in a transaction
        vd.a(__db, InsertAuthenticationBlock(5, this))
        __db.b()
        __db.c()
        // k runs even when h throws; p is reached only after a successful insert.
        try {
            insertionAdapter.h(value)
            __db.p()
        } finally {
            __db.k()
        }
        return value
    }

    fun loadAllAuthentications(): ArrayList<Authentication> {
        val _sql: String = "SELECT * from authentication"
        val _statement: e0_2 = e0_2.m(0, _sql)
        __db.b()
        val _cursor: Cursor = we_2.b(__db, _statement)
        try {
            val _cursorIndexOfTid: Int = ve_2.a(_cursor, "tid")
            val _cursorIndexOfAccessToken: Int = ve_2.a(_cursor, "access_token")
            val _cursorIndexOfTokenType: Int = ve_2.a(_cursor, "token_type")
            val _cursorIndexOfExpiresIn: Int = ve_2.a(_cursor, "expires_in")
            val _cursorIndexOfUserId: Int = ve_2.a(_cursor, "user_id")
            val _cursorIndexOfHasProfile: Int = ve_2.a(_cursor, "has_profile")
            val _cursorIndexOfHasBikes: Int = ve_2.a(_cursor, "has_bikes")
            // Capacity is the row count, so adding every row never resizes the list; an empty
            // table gives an empty list.
            val _result: ArrayList<Authentication> = ArrayList<Authentication>(_cursor.count)
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                val _item: Authentication
                _item = Authentication()
                _item.tid = _cursor.getInt(_cursorIndexOfTid)
                _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken)
                _item.tokenType = _cursor.getString(_cursorIndexOfTokenType)
                _item.expiresIn = _cursor.getString(_cursorIndexOfExpiresIn)
                _item.userId = _cursor.getInt(_cursorIndexOfUserId)
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfHasProfile)
                // Booleans are stored as integers: 0 is false and any other value is true, e.g. 2
                // reads as true.
                _item.hasProfile = _tmp != 0
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasBikes)
                _item.hasBikes = _tmp_1 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.J()
        }
    }
}
