package app.dao

import android.database.Cursor
import android.net.Uri
import app.database.MessageInsertAdapter
import app.events.NormalDashboardTypeConverter
import app.events.SdkCallbackHandler
import app.model.DataUnit
import app.model.Gender
import app.core.vd
import app.core.ve_2
import app.core.we_2
import m3.e0_2
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.data.UserInfo
import tw.com.prinevia.bikonnect2.data.adapter.UriTypeAdapter
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class UserDao(
    val __db: BikonnectRoomDatabase_Impl
) {
    val userConverter: SdkCallbackHandler = SdkCallbackHandler(19)

    val userInfoConverter: NormalDashboardTypeConverter = NormalDashboardTypeConverter(19)

    val uriTypeAdapter = UriTypeAdapter()

    val insertionAdapter = MessageInsertAdapter(this, __db)


    fun loadUser(): User? {
        // The INNER JOIN drops a user with no authentication row, so loadUser then returns null.
        // id is unambiguous because authentication uses tid and user_id.
        val _sql: String = "SELECT * from user INNER JOIN authentication ON id = user_id"
        val _statement: e0_2 = e0_2.m(0, _sql)
        __db.b()
        val _cursor: Cursor = we_2.b(__db, _statement)
        try {
            val _cursorIndexOfId: Int = ve_2.a(_cursor, "id")
            val _cursorIndexOfName: Int = ve_2.a(_cursor, "name")
            val _cursorIndexOfEmail: Int = ve_2.a(_cursor, "email")
            val _cursorIndexOfGender: Int = ve_2.a(_cursor, "gender")
            val _cursorIndexOfHeight: Int = ve_2.a(_cursor, "height")
            val _cursorIndexOfWeight: Int = ve_2.a(_cursor, "weight")
            val _cursorIndexOfUnit: Int = ve_2.a(_cursor, "dataUnit")
            val _cursorIndexOfCountryName: Int = ve_2.a(_cursor, "country")
            val _cursorIndexOfBirthday: Int = ve_2.a(_cursor, "birthday")
            val _cursorIndexOfContactEmail: Int = ve_2.a(_cursor, "contactEmail")
            val _cursorIndexOfPhone: Int = ve_2.a(_cursor, "phone")
            val _cursorIndexOfAddress: Int = ve_2.a(_cursor, "address")
            val _cursorIndexOfPicture: Int = ve_2.a(_cursor, "picture")
            val _cursorIndexOfCoverPicture: Int = ve_2.a(_cursor, "coverPicture")
            val _cursorIndexOfPictureUri: Int = ve_2.a(_cursor, "picture_uri")
            val _cursorIndexOfCoverUri: Int = ve_2.a(_cursor, "cover_uri")
            val _result: User?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                // Email is checked for NULL before reading, so a missing email becomes null.
                val _tmpEmail: String?
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                }
                // UserInfo is null only when all thirteen profile columns are NULL. A single
                // non-null column, e.g. height alone, builds a UserInfo with the other fields
                // null.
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
                        val _tmpGender: Gender?
                        val _tmpGender_1: Int?
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender_1 = null
                        } else {
                            _tmpGender_1 = _cursor.getInt(_cursorIndexOfGender)
                        }
                        _tmpGender = if (_tmpGender_1 == null) null else Gender.fromValue(_tmpGender_1)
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
                        val _tmpCoverPicture: String
                        _tmpCoverPicture = _cursor.getString(_cursorIndexOfCoverPicture)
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
                        // The arguments are positional and must follow the UserInfo constructor
                        // order: gender, height, weight, unit, country, birthday, contact email,
                        // phone, address, picture, cover picture, picture URI, cover URI.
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
                // Name is read as non-null while email may be null.
                _result = User(
                    _tmpId,
                    _tmpName,
                    _tmpEmail,
                    _tmpUserInfo
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed and J is called even when a read or a conversion throws.
            _cursor.close()
            _statement.J()
        }
    }

    suspend fun insertUser(user: User) =
        vd.a(__db, QueryCallable(5, this, user))
}
