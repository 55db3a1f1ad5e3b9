/*
 * Keeps the local user record in step with the user service. It reads the user from the server,
 * fills missing profile fields with defaults, sends the profile back and stores the server's reply
 * through the DAO, whose flow exposes the stored user. Picture and cover uploads compress files
 * above 1 MiB before sending them as multipart requests. They return the string the reply holds
 * under the part's name.
 */
package app.repository

import android.net.Uri
import api.UserApi
import app.dao.UserDao
import app.misc.ImageCompressor
import app.model.Gender
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.data.UserInfo

class UserRepository constructor(
    private val userService: UserApi,
    val userDao: UserDao,
    imageScale: ImageCompressor
) {
    private val imageScale = imageScale
    val userFlow = userDao.getUserFlow()
    /**
     * Runs on the IO dispatcher. The profile is repaired before it is sent, so the stored copy is
     * the server's reply to the repaired profile, not the fetched one.
     */
    suspend fun fixAndSyncUser() {
        withContext(Dispatchers.IO) {
            val user = userService.getUser()
            if (user.info == null) user.info = UserInfo()
            user.info!!.let {
                if (it.country == null) {
                    val country = Locale.getDefault().country
                    // The country is cut at the first "_#", so "AB_#CD" gives "AB"; with no match,
                    // or a match at index 0, the whole string is kept.
                    val index = country.indexOf("_#")
                    it.country = if (index > 0) country.slice(0 until index) else country
                }
                // A missing weight counts as 0, so null or anything under 30 becomes 50; height
                // likewise becomes 160 when null or under 50.
                if (it.weight?:0f < 30f) it.weight = 50f
                if (it.height?:0f < 50f) it.height = 160f
            }
            userDao.insertUser(updateUser(user))
        }
    }

    /**
     * Deletes the user and cover pictures that downloadUserPictures caches, so a new sign-in
     * fetches its own pictures again.
     */
    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            val cacheDir = app.misc.ContextResources.mInstance.context.cacheDir
            File(cacheDir, "user_picture").delete()
            File(cacheDir, "user_cover").delete()
        }
    }

    suspend fun uploadCover(uri: Uri): String {
        val file = File(uri.path!!)
        // Size in MiB: a 2,097,152-byte file gives 2.0 and is passed through compressImage with
        // 1080 and 1920, while a file of exactly 1 MiB is sent as is.
        val upLoadFile = if (file.length().toFloat() / 1024 / 1024 > 1) {
            val bitmap = imageScale.compressImage(uri, 1080, 1920)
            RequestBody.create("image/jpeg".toMediaTypeOrNull(), bitmap)
        } else {
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        val part = MultipartBody.Part.createFormData("cover", file.getName(), upLoadFile)

        val fileType = "multipart/form-data".toMediaTypeOrNull();
        // The string "PUT" goes as a separate multipart-typed body beside the file part.
        val method = "PUT".toRequestBody(fileType);
        // Throws if the reply has no "cover" entry or that entry is not a String.
        return userService.uploadCover(part, method)["cover"] as String
    }

    fun getUser(): User? = userDao.loadUser()

    /**
     * saveUser, upsertUser and cacheUser all write through the same insertUser call.
     */
    suspend fun saveUser(user: User) = userDao.insertUser(user)

    suspend fun upsertUser(user: User) = userDao.insertUser(user)

    suspend fun cacheUser(user: User) = userDao.insertUser(user)

    /**
     * The signed-in user from the server, with the given defaults in the profile fields it lacks.
     */
    suspend fun fetchUser(country: String, gender: Int, weight: Float, height: Float): User =
        withContext(Dispatchers.IO) {
            userService.getUser().apply {
                // Creates and attaches an empty UserInfo when none came back, so the defaults
                // below always have a target.
                val info = info ?: UserInfo().also { info = it }
                // Unlike the other fields, an empty country string also takes the default.
                if (info.country.isNullOrEmpty()) info.country = country
                if (info.gender == null) info.gender = Gender.fromValue(gender)
                if (info.weight == null) info.weight = weight
                if (info.height == null) info.height = height
            }
        }

    suspend fun updateUser(user: User): User {
        val map = mutableMapOf<String, String>()
        map["nickname"] = user.name
        // The device locale's country is the fallback, and a country in user.info replaces it
        // below.
        map["country"] = Locale.getDefault().country
        user.info?.apply {
            // A missing gender is sent as Gender.NOT_SAY, while weight, height and birthday are
            // sent only when set.
            map["gender"] = gender?.value?.toString() ?: Gender.NOT_SAY.value.toString()
            this.weight?.let { map["weight"] = it.toString() }
            this.height?.let { map["height"] = it.toString() }
            this.birthday?.let { map["birthday"] = it }
            this.country?.let { map["country"] = it }
        }
        return userService.updateUser(map)
    }
    suspend fun uploadPicture(uri: Uri): String {
        val file = File(uri.path!!)
        val upLoadFile = if (file.length().toFloat() / 1024 / 1024 > 1) {
            // Pictures are compressed with 332 and 332 instead of the cover's 1080 and 1920, and
            // the result is read from the "picture" key.
            val bitmap = imageScale.compressImage(uri, 332, 332)
            RequestBody.create("image/jpeg".toMediaTypeOrNull(), bitmap)
        } else {
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        val part = MultipartBody.Part.createFormData("picture", file.getName(), upLoadFile)

        val fileType = "multipart/form-data".toMediaTypeOrNull();
        val method = "PUT".toRequestBody(fileType);
        return userService.uploadPicture(part, method)["picture"] as String
    }
}
