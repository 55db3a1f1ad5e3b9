/*
 * Supplies Room's insertion adapter with the SQL and parameter binding for one of three tables.
 * The DAO type passed to the constructor picks the table: DaoHolder for equipment_type,
 * MqttInfoDao for mqtt_info and UserDao for user. createQuery and bind switch on the same mode, so
 * the numbered placeholders line up with the column list of the matching statement. Every
 * statement is INSERT OR REPLACE, so a row whose key already exists is overwritten, not rejected.
 */
package app.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dao.DaoHolder
import app.dao.MqttInfoDao
import app.dao.UserDao
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import tw.com.prinevia.bikonnect2.data.EquipmentType
import tw.com.prinevia.bikonnect2.data.MqttInfo
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class MessageInsertAdapter : EntityInsertionAdapter<Any> {
    val mMode: Int
    /**
     * Only mode 3 reads it, for its uriTypeAdapter; the other modes just keep it.
     */
    val dao: Any

    constructor(dao: MqttInfoDao, database: BikonnectRoomDatabase_Impl) : super(database) {
        mMode = 2
        this.dao = dao
    }

    constructor(dao: DaoHolder, database: BikonnectRoomDatabase_Impl) : super(database) {
        mMode = 1
        this.dao = dao
    }

    constructor(dao: UserDao, database: BikonnectRoomDatabase_Impl) : super(database) {
        mMode = 3
        this.dao = dao
    }

    /**
     * The column order here fixes the placeholder indices that bind uses.
     */
    override fun createQuery(): String {
        return when (mMode) {
            1 -> "INSERT OR REPLACE INTO `equipment_type` (`type`,`code`) VALUES (?,?)"
            2 -> "INSERT OR REPLACE INTO `mqtt_info` (`id`,`host`,`port`,`crt_download_url`,`checksum`,`mqtt`) VALUES (?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `user` (`id`,`name`,`email`,`gender`,`height`,`weight`,`dataUnit`,`country`,`birthday`,`contactEmail`,`phone`,`address`,`picture`,`coverPicture`,`picture_uri`,`cover_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * obj must be the entity type of the mode (EquipmentType, MqttInfo or User), or the cast
     * throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, obj: Any) {
        when (mMode) {
            1 -> {
                val equipmentType = obj as EquipmentType
                // The type is stored through its value as an integer column.
                statement.bindLong(1, equipmentType.type.value.toLong())
                statement.bindString(2, equipmentType.code)
            }
            2 -> {
                val mqttInfo = obj as MqttInfo
                statement.bindLong(1, mqttInfo.id.toLong())
                statement.bindString(2, mqttInfo.host)
                statement.bindString(3, mqttInfo.port)
                statement.bindString(4, mqttInfo.crtDownloadUrl)
                statement.bindString(5, mqttInfo.checksum)
                // The anonymous TypeToken keeps the List<MqttInfo.MqttDevice> element type for
                // Gson. The whole list is stored as one JSON string in the mqtt column.
                val type = object : TypeToken<List<MqttInfo.MqttDevice>>() {}.type
                statement.bindString(6, Gson().toJson(mqttInfo.mqtt, type))
            }
            else -> {
                val user = obj as User
                statement.bindLong(1, user.id.toLong())
                statement.bindString(2, user.name)
                // A null email is written as SQL NULL instead of reaching bindString.
                user.email.let {
                    if (it == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, it)
                    }
                }
                // Columns 4 to 16 all come from info; when info is null, the else branch binds
                // NULL to each of them.
                val info = user.info
                if (info != null) {
                    val userDao = dao as UserDao
                    // Gender and dataUnit are stored by their value as integers, and as NULL when
                    // the field is null.
                    info.gender?.value.let {
                        if (it == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindLong(4, it.toLong())
                        }
                    }
                    // Height and weight are widened to double for bindDouble, and stored as NULL
                    // when missing.
                    info.height.let {
                        if (it == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindDouble(5, it.toDouble())
                        }
                    }
                    info.weight.let {
                        if (it == null) {
                            statement.bindNull(6)
                        } else {
                            statement.bindDouble(6, it.toDouble())
                        }
                    }
                    info.dataUnit?.value.let {
                        if (it == null) {
                            statement.bindNull(7)
                        } else {
                            statement.bindLong(7, it.toLong())
                        }
                    }
                    info.country.let {
                        if (it == null) {
                            statement.bindNull(8)
                        } else {
                            statement.bindString(8, it)
                        }
                    }
                    info.birthday.let {
                        if (it == null) {
                            statement.bindNull(9)
                        } else {
                            statement.bindString(9, it)
                        }
                    }
                    info.contactEmail.let {
                        if (it == null) {
                            statement.bindNull(10)
                        } else {
                            statement.bindString(10, it)
                        }
                    }
                    info.phone.let {
                        if (it == null) {
                            statement.bindNull(11)
                        } else {
                            statement.bindString(11, it)
                        }
                    }
                    info.address.let {
                        if (it == null) {
                            statement.bindNull(12)
                        } else {
                            statement.bindString(12, it)
                        }
                    }
                    info.picture.let {
                        if (it == null) {
                            statement.bindNull(13)
                        } else {
                            statement.bindString(13, it)
                        }
                    }
                    statement.bindString(14, info.coverPicture)
                    // Both URIs go through the DAO's uriTypeAdapter to a string, and a null result
                    // becomes NULL.
                    userDao.uriTypeAdapter.fromUri(info.pictureUri).let {
                        if (it == null) {
                            statement.bindNull(15)
                        } else {
                            statement.bindString(15, it)
                        }
                    }
                    val coverUri = userDao.uriTypeAdapter.fromUri(info.coverPictureUri)
                    if (coverUri == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindString(16, coverUri)
                    }
                } else {
                    // These thirteen NULLs keep every placeholder from 4 to 16 bound when the user
                    // has no info.
                    statement.bindNull(4)
                    statement.bindNull(5)
                    statement.bindNull(6)
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                    statement.bindNull(16)
                }
            }
        }
    }
}
