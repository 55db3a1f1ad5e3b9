/*
 * Reads and writes the signed-in user record through the Room database passed in. loadUser joins
 * user with authentication on user_id, so a user row with no matching authentication row is not
 * returned. It builds a User whose UserInfo part is null when every profile column is NULL.
 * insertUser stores a user through the insertion adapter inside a transaction. getUserFlow reruns
 * loadUser whenever either table changes, so the shape loadUser returns is also what the flow
 * emits.
 */
package app.dao

import android.database.Cursor
import android.net.Uri
import app.database.MessageInsertAdapter
import app.model.DataUnit
import app.model.Gender
import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.data.UserInfo
import tw.com.prinevia.bikonnect2.data.adapter.UriTypeAdapter
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class UserDao(
    val __db: BikonnectRoomDatabase_Impl
) {
    /**
     * Converts the stored picture and cover URI strings back into Uri values in loadUser.
     */
    val uriTypeAdapter = UriTypeAdapter()

    val insertionAdapter = MessageInsertAdapter(this, __db)


    /**
     * Called directly and also by getUserFlow each time user or authentication is invalidated, so
     * it stays synchronous and returns null rather than throwing when nothing is stored.
     */
    fun loadUser(): User? {
        // The INNER JOIN yields no row when no authentication row has a user_id equal to the
        // user's id; with several matches, only the first row is read below.
        val _sql: String = "SELECT * from user INNER JOIN authentication ON id = user_id"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Each index is looked up once by column name, and a missing column throws
            // IllegalArgumentException before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_cursor, "gender")
            val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
            val _cursorIndexOfUnit: Int = getColumnIndexOrThrow(_cursor, "dataUnit")
            val _cursorIndexOfCountryName: Int = getColumnIndexOrThrow(_cursor, "country")
            val _cursorIndexOfBirthday: Int = getColumnIndexOrThrow(_cursor, "birthday")
            val _cursorIndexOfContactEmail: Int = getColumnIndexOrThrow(_cursor, "contactEmail")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfPicture: Int = getColumnIndexOrThrow(_cursor, "picture")
            val _cursorIndexOfCoverPicture: Int = getColumnIndexOrThrow(_cursor, "coverPicture")
            val _cursorIndexOfPictureUri: Int = getColumnIndexOrThrow(_cursor, "picture_uri")
            val _cursorIndexOfCoverUri: Int = getColumnIndexOrThrow(_cursor, "cover_uri")
            val _result: User?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                // email is nullable in the result, unlike name, which is read without a NULL
                // check.
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                // UserInfo is null only when all thirteen profile columns are NULL, and a single
                // non-NULL column is enough to build it. For example, a row with only height 170
                // gives a UserInfo with height 170f, an empty cover picture, and gender, weight,
                // unit and the other text columns null.
                val _tmpUserInfo: UserInfo?
                _tmpUserInfo =
                    if (_cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(
                            _cursorIndexOfWeight
                        ) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfCountryName) &&
                        _cursor.isNull(_cursorIndexOfBirthday) && _cursor.isNull(_cursorIndexOfContactEmail) && _cursor.isNull(
                            _cursorIndexOfPhone
                        ) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(
                            _cursorIndexOfPicture
                        ) && _cursor.isNull(_cursorIndexOfCoverPicture) && _cursor.isNull(
                            _cursorIndexOfPictureUri
                        ) && _cursor.isNull(_cursorIndexOfCoverUri)
                    ) {
                        null
                    } else {
                        // Gender and unit are stored as integers and converted with fromValue; a
                        // NULL column skips the conversion and stays null.
                        val _tmpGender: Gender?
                        val _tmpGender_1: Int?
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender_1 = null
                        } else {
                            _tmpGender_1 = _cursor.getInt(_cursorIndexOfGender)
                        }
                        _tmpGender = if (_tmpGender_1 == null) null else Gender.fromValue(_tmpGender_1)
                        // Height and weight are read as Float, so a stored 72.5 arrives as 72.5f.
                        val _tmpHeight: Float?
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null
                        } else {
                            _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight)
                        }
                        val _tmpWeight: Float?
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null
                        } else {
                            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight)
                        }
                        val _tmpUnit: DataUnit?
                        val _tmpUnit_1: Int?
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit_1 = null
                        } else {
                            _tmpUnit_1 = _cursor.getInt(_cursorIndexOfUnit)
                        }
                        _tmpUnit = if (_tmpUnit_1 == null) null else DataUnit.fromValue(_tmpUnit_1)
                        val _tmpCountryName: String?
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName)
                        }
                        val _tmpBirthday: String?
                        if (_cursor.isNull(_cursorIndexOfBirthday)) {
                            _tmpBirthday = null
                        } else {
                            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday)
                        }
                        val _tmpContactEmail: String?
                        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
                            _tmpContactEmail = null
                        } else {
                            _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail)
                        }
                        val _tmpPhone: String?
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
                        }
                        val _tmpAddress: String?
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                        }
                        val _tmpPicture: String?
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                            _tmpPicture = null
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture)
                        }
                        // Unlike its neighbours, the cover picture has no NULL check: if getString
                        // returns null, the elvis operator substitutes an empty string, so
                        // UserInfo always receives a non-null value here.
                        val _tmpCoverPicture: String
                        _tmpCoverPicture = _cursor.getString(_cursorIndexOfCoverPicture) ?: ""
                        // The URI columns are read as nullable text and passed to
                        // uriTypeAdapter.toUri, which decides the Uri built for each value.
                        val _tmpPictureUri: Uri?
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfPictureUri)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPictureUri)
                        }
                        _tmpPictureUri = uriTypeAdapter.toUri(_tmp)
                        val _tmpCoverUri: Uri?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfCoverUri)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCoverUri)
                        }
                        _tmpCoverUri = uriTypeAdapter.toUri(_tmp_1)
                        // The arguments are positional and must follow UserInfo's constructor
                        // order: gender, height, weight, unit, country, birthday, contact email,
                        // phone, address, picture, cover picture, then the two URIs.
                        UserInfo(
                            _tmpGender,
                            _tmpHeight,
                            _tmpWeight,
                            _tmpUnit,
                            _tmpCountryName,
                            _tmpBirthday,
                            _tmpContactEmail,
                            _tmpPhone,
                            _tmpAddress,
                            _tmpPicture,
                            _tmpCoverPicture,
                            _tmpPictureUri,
                            _tmpCoverUri
                        )
                    }
                // The User is built even when userInfo is null; id and name come straight from the
                // row.
                _result = User(
                    _tmpId,
                    _tmpName,
                    _tmpEmail,
                    _tmpUserInfo
                )
            } else {
                // No joined row, whether the user or its authentication is missing, returns null.
                _result = null
            }
            return _result
        } finally {
            // The cursor and the pooled statement are released on every path, including a thrown
            // conversion.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs the insert through CoroutinesRoom with inTransaction set, and the inner
     * runInTransaction nests inside that transaction; the result is what insertAndReturnId
     * returns.
     */
    suspend fun insertUser(user: User) =
        CoroutinesRoom.execute(__db, true, Callable { __db.runInTransaction(Callable { insertionAdapter.insertAndReturnId(user) }) })

    // The stored user, emitted again whenever user or authentication changes.
    fun getUserFlow(): Flow<User?> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("user", "authentication"), Callable { loadUser() })
}
